/*
 * Adds a strongly held map with a running size total on top of the weak cache. put writes to both
 * maps, subtracts any replaced value, adds the new one and evicts through removeNext until the
 * total is within the limit. get tries the hard map first, so an evicted value can still be found
 * while it is reachable elsewhere.
 */
package ashy.earl.async.memcache;

import java.util.Map;

/**
 * Base memory cache which has size limit.
 *
 */
public abstract class LimitedMemCache<K, V> extends WeakMemCache<K, V> {

	private final Map<K, V> mHardCache;
	private final int mMaxSize;
	private volatile int mCacheSize;

	public LimitedMemCache(int maxSize, Map<K, V> hardCache) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		this.mHardCache = hardCache;
		this.mMaxSize = maxSize;
	}

	protected void trimSizeIfNeed(int maxSize) {
		if (this.mCacheSize < maxSize) {
			return;
		}

		// Each pass removes one value; with a limit of 100 and a total of 130, values of 20 and 15
		// bytes leave 110, then 95, and the loop stops.
		while (this.mCacheSize > maxSize) {

			synchronized (this.mHardCache) {

				V value = removeNext(this.mHardCache);
				this.mCacheSize = this.mCacheSize - getSize(value);
			}
		}
	}

	protected abstract int getSize(V value);

	protected abstract V removeNext(Map<K, V> map);

	@Override
	public void put(K key, V value) {
		super.put(key, value);
		synchronized (this.mHardCache) {
			V oldValue = this.mHardCache.put(key, value);
			if (oldValue != null) {
				this.mCacheSize = this.mCacheSize - getSize(oldValue);
			}
			this.mCacheSize = this.mCacheSize + getSize(value);
			// Runs inside the lock, so two puts cannot both evict for the same excess.
			trimSizeIfNeed(this.mMaxSize);
		}
	}

	/**
	 * look up first in hard, then in weak
	 */
	@Override
	public V get(K key) {

		synchronized (this.mHardCache) {
			V v = this.mHardCache.get(key);
			if (v != null) {
				return v;
			}
		}
		return super.get(key);
	}

	@Override
	public void clear() {
		super.clear();
		synchronized (this.mHardCache) {
			this.mHardCache.clear();
			this.mCacheSize = 0;
		}
	}

	@Override
	public void remove(K key) {
		super.remove(key);
		synchronized (this.mHardCache) {
			V v = this.mHardCache.remove(key);
			// A missing key gives null here; LRULimitedMemCache's getSize counts null as 0.
			this.mCacheSize = this.mCacheSize - getSize(v);
		}
	}
}
