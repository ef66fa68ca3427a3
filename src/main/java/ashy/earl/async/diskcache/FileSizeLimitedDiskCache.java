package ashy.earl.async.diskcache;

import ashy.earl.async.util.LongSparseArray;

import java.io.File;

/**
 * Cache which has file size limit. If cache size exceeds, cache starts to delete the oldest
 * file.
 */
public class FileSizeLimitedDiskCache extends LimitedDiskCache {

	/** Default maximum cache size - 200 Mb */
	private static final int DEF_CACHE_SIZE = 200 * 1024 * 1024;

	/**
	 * @param cacheDir
	 *            the dir to save file, cann't be {@code null}
	 * @param nameGenerator
	 * @param maxSize
	 *            maximum total file size
	 */
	public FileSizeLimitedDiskCache(int maxSize, File cacheDir, CacheNameGenerator nameGenerator) {
		super(maxSize, cacheDir, nameGenerator);
	}

	/**
	 * @param cacheDir
	 *            the dir to save file, cann't be {@code null}
	 * @param nameGenerator
	 */
	public FileSizeLimitedDiskCache(File cacheDir, CacheNameGenerator nameGenerator) {
		super(DEF_CACHE_SIZE, cacheDir, nameGenerator);
	}

	@Override
	protected File removeNext(LongSparseArray<File> mFileTimes) {
		File file = null;
		if (mFileTimes.size() > 0) {
			file = mFileTimes.valueAt(0);
			mFileTimes.removeAt(0);
		}
		return file;
	}

	@Override
	protected long getSize(File file) {
		return file.length();
	}
}
