package ashy.earl.async.diskcache;

import ashy.earl.async.util.LongSparseArray;

import java.io.File;

/**
 * Cache which has file count limit. If maximum files count exceeds, cache starts to delete the oldest file.
 */
public class CountLimitedDiskCache extends LimitedDiskCache {

	/** Default maximum files count. Value = 200 files. */
	public static final int DEF_DISK_SIZE = 200;

	/**
	 * @param maxSize
	 *            maximum files count
	 * @param cacheDir
	 *            the dir to save file, cann't be {@code null}
	 * @param nameGenerator
	 */
	public CountLimitedDiskCache(int maxSize, File cacheDir, CacheNameGenerator nameGenerator) {
		super(maxSize, cacheDir, nameGenerator);
	}

	public CountLimitedDiskCache(File cacheDir, CacheNameGenerator nameGenerator) {
		super(DEF_DISK_SIZE, cacheDir, nameGenerator);
	}

	@Override
	protected File removeNext(LongSparseArray<File> mFileTimes) {
		File file = null;
		if(mFileTimes.size() > 0) {
			file = mFileTimes.valueAt(0);
			mFileTimes.removeAt(0);
		}
		return file;
	}

	@Override
	protected long getSize(File file) {
		return 1L;
	}
}
