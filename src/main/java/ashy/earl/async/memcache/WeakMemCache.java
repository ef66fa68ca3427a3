/*
 * Keeps each value behind a WeakReference in a HashMap guarded by its own lock, so values can be
 * collected once nothing else holds them; a later put for the same key replaces the earlier
 * reference.
 */
package ashy.earl.async.memcache;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 弱引用内存缓存，相同Key后put的对象会覆盖之前的对象。
 * 
 * 
 */
public class WeakMemCache<K, V> implements MemCache<K, V> {

    private HashMap<K, WeakReference<V>> mRefs = new HashMap<K, WeakReference<V>>();

    @Override
    public V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (mRefs) {
            WeakReference<V> r = mRefs.get(key);
            if (r == null) {
                return null;
            }
            V v = r.get();
            // A cleared reference means the value was collected; the stale entry is dropped and
            // null is returned, the same as for a missing key.
            if (v == null) {
                mRefs.remove(key);
            }
            return v;
        }
    }

    @Override
    public void put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        synchronized (mRefs) {
            mRefs.put(key, new WeakReference<V>(value));
        }
    }

    @Override
    public void clear() {
        synchronized (mRefs) {
            mRefs.clear();
        }
    }

    @Override
    public void remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (mRefs) {
            mRefs.remove(key);
        }
    }

}
