package ashy.earl.async.diskcache;

import ashy.earl.async.util.LongSparseArray;

import java.io.File;

/**
 * Base disk cache which implement FIFO deleting file principle.
 *
 */
public abstract class LimitedDiskCache extends BasicDiskCache {

	/**
	 * Running total in getSize() units, bytes or file count, compared against mMaxSize.
	 */
	private volatile int mCacheSize;
	private final int mMaxSize;
	private volatile boolean mFileTimeInited;

	private LongSparseArray<File> mFileTimes;

	/**
	 * @param cacheDir
	 *            the dir to save file, cann't be {@code null}
	 * @param nameGenerator
	 * @param maxSize
	 *            maximum total file size
	 */
	public LimitedDiskCache(int maxSize, File cacheDir, CacheNameGenerator nameGenerator) {
		super(cacheDir, nameGenerator);
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		this.mMaxSize = maxSize;
		this.mFileTimes = new LongSparseArray<>();
	}

	@Override
	public void remove(String key) {
		// The lock on mFileTimes guards both the time array and mCacheSize.
		synchronized (mFileTimes) {
			// The entry and its size go before super.remove deletes the file.
			File file = new File(generatePath(key));
			int idx = indexOfFile(file);
			if (idx >= 0) {
				this.mFileTimes.removeAt(idx);
				this.mCacheSize -= getSize(file);
			}
			super.remove(key);
		}
	}

	@Override
	public void clear() {
		synchronized (mFileTimes) {
			super.clear();
			mFileTimes.clear();
			this.mCacheSize = 0;
		}
	}

	@Override
	public void put(String key, File file) {
		super.put(key, file);
		synchronized (mFileTimes) {
			super.put(key, file);
			// Files are keyed by modification time. A new file goes after every tracked one, also
			// when its time is taken; a file already tracked (downloaded again) keeps its entry.
			if (mFileTimeInited && indexOfFile(file) < 0) {
				long time = file.lastModified();
				if (mFileTimes.size() > 0) {
					time = Math.max(time, mFileTimes.keyAt(mFileTimes.size() - 1) + 1);
				}
				mFileTimes.put(time, file);
				this.mCacheSize += getSize(file);
			}
			// Files already in the cache dir, this one included, are added only on the first put.
			initFileTimesIfNeed();
			trimSizeIfNeed(this.mMaxSize);
		}
	}

	protected void trimSizeIfNeed(int maxSize) {
		// Deletes files picked by removeNext and subtracts their size until the total is within
		// maxSize.
		while (this.mCacheSize > maxSize) {
			File file = removeNext(mFileTimes);
			if (file != null) {
				this.mCacheSize = (int) (this.mCacheSize - getSize(file));
				file.delete();
			} else {
				// Nothing is left to evict, so nothing is tracked.
				this.mCacheSize = 0;
			}
		}
	}

	/** Loads the modification times of the files already in the cache dir, once */
	private void initFileTimesIfNeed() {
		// The flag is set before the scan, so the dir is scanned at most once.
		if (mFileTimeInited) {
			return;
		} else {
			mFileTimeInited = true;
		}
		File[] files = this.mCacheDir.listFiles();
		for (File f : files) {
			// A file whose time is taken gets the next free key.
			long time = f.lastModified();
			while (mFileTimes.indexOfKey(time) >= 0) {
				time++;
			}
			mFileTimes.put(time, f);
			this.mCacheSize += getSize(f);
		}
	}

	/** The array's index of file, compared by path (indexOfValue compares by identity). */
	private int indexOfFile(File file) {
		for (int i = 0; i < mFileTimes.size(); i++) {
			if (file.equals(mFileTimes.valueAt(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Subclasses choose the file to evict, remove it from the array, and return null when none is
	 * left.
	 */
	protected abstract File removeNext(LongSparseArray<File> mFileTimes);

	/**
	 * The units must match maxSize.
	 */
	protected abstract long getSize(File file);
}
