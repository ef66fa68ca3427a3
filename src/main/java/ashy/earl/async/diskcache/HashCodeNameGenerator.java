/*
 * Names a cache file by the decimal form of the key's String hash code, which may be negative.
 */
package ashy.earl.async.diskcache;

public class HashCodeNameGenerator implements CacheNameGenerator {

	@Override
	public String generate(String key) {
		return String.valueOf(key.hashCode());
	}
}
