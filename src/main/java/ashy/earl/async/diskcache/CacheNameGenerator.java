/*
 * A one-method mapping from a cache key to the file name the key is stored under.
 */
package ashy.earl.async.diskcache;

/**
 * Makes the cache file name of a key.
 */
public interface CacheNameGenerator {

	String generate(String key);
}
