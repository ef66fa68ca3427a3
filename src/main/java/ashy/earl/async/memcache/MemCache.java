/*
 * Contract for an in-memory key-value cache with lookup, insert, removal and clearing.
 */
package ashy.earl.async.memcache;

/**
 * Values kept in memory for keys.
 */
public interface MemCache<K, V> {

    /** The cached value, or null when absent. */
    V get(K key);

    void put(K key, V value);

    void clear();

    void remove(K key);
}
