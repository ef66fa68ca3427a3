/*
 * Contract for a disk cache keyed by image url, which maps each key to a stored file and to its
 * path.
 */
package ashy.earl.async.diskcache;

import java.io.File;

/**
 * Files kept on disk for keys (image urls).
 */
public interface DiskCache<K> {

	/** The cached file of key, or null when it is not on disk. */
	File get(K key);

	void put(K key, File file);

	void clear();

	void remove(K key);

	/** The absolute path at which the file of key is kept. */
	String generatePath(K key);
}
