/*
 * Maps string keys to files: an http or https URL maps to a file in the cache directory named by
 * the name generator, while any other key is taken as a file path itself. get returns a file only
 * when it exists, and put only checks that key and file are non-null. remove and generatePath
 * always go through the generator, even for path keys.
 */
package ashy.earl.async.diskcache;

import java.io.File;

public class BasicDiskCache implements DiskCache<String> {

	protected File mCacheDir;
	protected CacheNameGenerator mNameGenerator;

	/**
	 * @param cacheDir
	 *            the dir to save file, cann't be {@code null}
	 * @param nameGenerator
	 */
	public BasicDiskCache(File cacheDir, CacheNameGenerator nameGenerator) {
		if (cacheDir == null) {
			throw new UnsupportedOperationException("cacheDir == null");
		}
		// mkdirs returns false when the directory already exists, so exists() is checked after it;
		// only a directory that is neither created nor present is rejected.
		if (!cacheDir.mkdirs() && !cacheDir.exists()) {
			throw new UnsupportedOperationException("cacheDir can't be created");
		}
		this.mCacheDir = cacheDir;
		this.mNameGenerator = nameGenerator;
	}

	@Override
	public File get(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}
		File file;
		if (key.startsWith("http://") || key.startsWith("https://")) {
			file = new File(mCacheDir, mNameGenerator.generate(key));
		} else {
			file = new File(key);
		}
		if (file.exists()) {
			return file;
		} else {
			return null;
		}
	}

	@Override
	public void put(String key, File file) {
		if (key == null || file == null) {
			throw new NullPointerException("key == null || value == null");
		}
	}

	@Override
	public void clear() {
		File[] fileList = mCacheDir.listFiles();
		if (fileList != null) {
			for (File file : fileList) {
				file.delete();
			}
		}
	}

	@Override
	public void remove(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}
		new File(mCacheDir, mNameGenerator.generate(key)).delete();
	}

	@Override
	public String generatePath(String key) {
		return new File(mCacheDir, mNameGenerator.generate(key)).getAbsolutePath();
	}
}
