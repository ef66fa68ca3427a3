/*
 * Loads images for requesters through one shared loader instance that owns a memory cache, a disk
 * cache and a thread pool. loadImage records the request's uri as the latest one for its
 * requester, answers at once from the memory cache (or with a disk path when no bitmap is wanted),
 * and otherwise submits an AsyncLoadTask. Tasks read this instance back through the static
 * accessors, compare their url with getLastedUrl to find out whether they were superseded, and
 * wait on the shared pause flag. Results reach listeners through ResultHandle. getInstance must
 * run before any load, and after release every accessor returns null, so running tasks stop
 * without a callback.
 */
package ashy.earl.async.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import ashy.earl.async.diskcache.DiskCache;
import ashy.earl.async.memcache.MemCache;
import ashy.earl.async.resultFactory.DefBitmapFactory;
import ashy.earl.async.resultFactory.ResultFactory;
import ashy.earl.async.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class AsyncImageLoader {
    private static final String TAG = AsyncImageLoader.class.getSimpleName();
    /**
     * Request code for requests with no requester; checkTask and ResultHandle never treat such
     * requests as superseded.
     */
    static final int EXTRA_SAME = -1;
    
    /**
     * Volatile so that double-checked creation in getInstance publishes a fully built instance;
     * tasks read it again at each step so that they notice release.
     */
    private static volatile AsyncImageLoader SELF;
    
    /**
     * Shared with tasks as both flag and monitor: tasks wait on it while it is true, and resume
     * clears it and wakes them.
     */
    private final AtomicBoolean mPaused = new AtomicBoolean(false);
    
    public static final ResultFactory DEF_FACTORY = new DefBitmapFactory();
    
    private ExecutorService mExecutor;
    private MemCache<String, Bitmap> mMemCache;
    private DiskCache<String> mDiskCache;
    /**
     * One lock per url, so concurrent tasks for the same url run one after another and the later
     * one finds the file or bitmap the earlier one produced. Weak keys let an entry go once no
     * RequestInfo holds that url string any more.
     */
    private final Map<String, ReentrantLock> mURLLocks = new WeakHashMap<String, ReentrantLock>();
    /**
     * Maps a requester's hashCode to the uri it asked for last; every access synchronizes on this
     * map, and two requesters with equal hashCodes share one slot.
     */
    private SparseArray<String> mCacheKeysForRequester = new SparseArray<String>();
    private ResultHandle mResultHandle = new ResultHandle();
    
    private AsyncImageLoader() {
        
    }
    
    /**
     * You can pass the size of memory cache and disk cache to use the
     * default configuration
     * 
     * @param context
     *            the context may be application
     * @param memCacheSize
     *            the memory cache size limit (bytes)
     * @param diskCacheSize
     *            the disk cahce size limit (bytes)
     * 
     * @return the loader
     */
    public static AsyncImageLoader getInstance(Context context, int memCacheSize, int diskCacheSize) {
        return getInstance(AsyncLoaderConfig.createDefaultConfig(context, memCacheSize, diskCacheSize));
    }

    /**
     * use the default configuration
     * 
     * @param context
     *            the context may be application
     * 
     * @return the loader
     */
    public static AsyncImageLoader getInstance(Context context) {
        return getInstance(AsyncLoaderConfig.createDefaultConfig(context));
    }

    /**
     * The config is used only when the first instance is created; later calls return that instance
     * whatever config they pass, until release.
     */
    public static AsyncImageLoader getInstance(AsyncLoaderConfig config) {
        if (SELF == null) {
            synchronized (AsyncImageLoader.class) {
                if (SELF == null) {
                    SELF = buildFromConfig(config);
                }
            }
        }
        return SELF;
    }

    /**
     * Returns null before the first getInstance and after release.
     */
    static AsyncImageLoader getInstance() {
        return SELF;
    }
    
    /**
     * Copies the three components by reference without checking them for null.
     */
    private static AsyncImageLoader buildFromConfig(AsyncLoaderConfig config) {
        AsyncImageLoader ret = new AsyncImageLoader();
        ret.mDiskCache = config.diskCache;
        ret.mExecutor = config.executor;
        ret.mMemCache = config.memCache;
        return ret;
    }

    /**
     * The memory cache and requester map are cleared first, so a pending result is delivered as
     * cancelled. shutdownNow then interrupts the workers, which ends paused tasks waiting in run,
     * and clearing SELF makes every static accessor return null so that the remaining tasks stop.
     * The disk cache is kept, and the next getInstance builds a new instance.
     */
    public static void release() {
        if (SELF == null) {
            return;
        }
        SELF.mMemCache.clear();
        SELF.mCacheKeysForRequester.clear();
        SELF.mExecutor.shutdownNow();
        SELF = null;
        System.gc();
    }
    
    public void clearCache() {
        mMemCache.clear();
        mDiskCache.clear();
    }
    
    /**
     * An empty url does nothing; each flag selects one cache to drop the entry from.
     */
    public void clearCache(String url, boolean memCache, boolean diskCache) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        if (memCache) {
            mMemCache.remove(url);
        }
        
        if (diskCache) {
            mDiskCache.remove(url);
        }
    }
    
    /**
     * Only tasks that reach the pause check afterwards wait; tasks already past it carry on.
     */
    public void pause() {
        mPaused.set(true);
    }

    static AtomicBoolean getPause() {
        return SELF == null ? null : SELF.mPaused;
    }
    
    public void resume() {
        // notifyAll needs the monitor, and clearing the flag inside it pairs with the wait loop in
        // AsyncLoadTask.run.
        synchronized(mPaused) {
            mPaused.set(false);
            mPaused.notifyAll();
        }
    }
    
    /**
     * Looks only in the disk cache; an empty uri or a uri with no cached file gives null.
     */
    public String getPath(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        
        File file = mDiskCache.get(uri);
        if (file != null) {
            return file.getAbsolutePath();
        }
        
        return null;
    }
    
    /**
     * Passes no factory and cacheToMem false, so no bitmap is decoded: a non-null requester whose
     * file is already cached gets the path at once, otherwise a task downloads the file and
     * reports its path.
     */
    public <Requester> void load(Requester requester, String uri, AsyncLoadListener<Requester> loadListener) {
        loadImage(requester, uri, false, loadListener, null);
    }

    /**
     * Loads the image with the default result factory.
     * 
     * @see cancelTask
     * @see getLastedUrl
     * @param requester
     * @param uri
     *            the image url. if uri is empty, callback onFailed method in loadListener.
     * @param loadListener
     *            you can receive load result by this callback
     */
    public <Requester> void loadImage(Requester requester, String uri, boolean cacheToMem, AsyncLoadListener<Requester> loadListener) {
        loadImage(requester, uri, cacheToMem, loadListener, DEF_FACTORY);
    }
    
    /**
     * @see loadImage
     * @param requester
     * @param uri
     * @param cacheToMem
     *            whether the built bitmap is put into the memory cache
     * @param loadListener
     * @param factory
     *            builds the result bitmap; must not be null when cacheToMem is true
     */
    public <Requester> void loadImage(Requester requester, String uri, boolean cacheToMem, AsyncLoadListener<Requester> loadListener, ResultFactory<Requester> factory) {
        if (cacheToMem) {
            if (factory == null) {
                throw new IllegalArgumentException("resultFactory should not be null when cacheToMem is true!!!");
            }
        }

        // onStart fires before any check, so an empty uri still gets onStart and then onFailed.
        if (loadListener != null) {
            loadListener.onStart(requester, uri);
        }
        int requestCode = requester == null ? EXTRA_SAME : requester.hashCode();
        // Removing the requester's entry also cancels any task still running for its previous uri.
        if (TextUtils.isEmpty(uri)) {
            if (requester != null) {
                synchronized (mCacheKeysForRequester) {
                    mCacheKeysForRequester.remove(requestCode);
                }
            }
            if (loadListener != null) {
                loadListener.onFailed(requester, uri, new IllegalArgumentException("uri is empty!!!"));
            }
            return;
        }

        // This supersedes any earlier request of the same requester, a memory or disk hit below
        // included; its task will see a different url in checkTask and cancel.
        synchronized (mCacheKeysForRequester) {
            mCacheKeysForRequester.put(requestCode, uri);
        }

        // On a memory hit no task is made: onSucceed runs in the caller's thread with inMainThread
        // false, and the path comes from the disk cache if a file exists.
        Bitmap bitmap = mMemCache.get(uri);
        if (bitmap != null && !bitmap.isRecycled()) {
            if (loadListener != null) {
                File file = mDiskCache.get(uri);
                loadListener.onSucceed(false, requester, uri, file == null ? null : file.getAbsolutePath(), bitmap);
            }
            return;
        }

        // Path-only shortcut, used only when no bitmap is wanted and there is a requester. For
        // example, load(view, url, listener) with url already on disk calls onSucceed(false, view,
        // url, path, null). preLoad has no requester and always goes to a task.
        if (!cacheToMem && factory == null && requestCode != EXTRA_SAME) {
            File file = mDiskCache.get(uri);
            if (file != null) {
                if (loadListener != null) {
                    loadListener.onSucceed(false, requester, uri, file.getAbsolutePath(), null);
                }
                return;
            }
        }

        RequestInfo<Requester> requestInfo = new RequestInfo<Requester>();
        requestInfo.cacheToMem = cacheToMem;
        // Taken in the caller's thread, so every task for the same url shares the lock that is in
        // the map at that moment.
        requestInfo.lock = getLockForUri(uri);
        requestInfo.url = uri;
        requestInfo.loadListener = loadListener;
        requestInfo.requester = requester;
        requestInfo.resultFactory = factory;
        requestInfo.requestCode = requestCode;

        mExecutor.submit(new AsyncLoadTask<Requester>(requestInfo));
    }
    
    /**
     * With no requester the request code is EXTRA_SAME, so the task is never cancelled by later
     * loads; with no factory it only fetches the file.
     */
    public <Requester> void preLoad(String url, AsyncLoadListener<Requester> loadListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadImage(null, url, false, loadListener, null);
    }

    /**
     * Once the entry is gone, checkTask finds null and the task cancels; a success already posted
     * is turned into onCanceled by ResultHandle.
     */
    public <Requester> void cancelTask(Requester requester) {
        if (requester == null) {
            return;
        }

        synchronized (mCacheKeysForRequester) {
            mCacheKeysForRequester.remove(requester.hashCode());
        }
    }
    
    /**
     * Makes an existing local file the cached copy for url. Only http and https urls qualify,
     * because tasks look up only those in the disk cache. A rename is tried first; a copy followed
     * by deleting the source is the fallback.
     */
    public void combineFile(String url, File file) {
        if (TextUtils.isEmpty(url) || file == null || !file.exists()) {
            return;
        }
        
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return;
        }
        
        String name = mDiskCache.generatePath(url);
        
        if (!file.renameTo(new File(name))) {
            // rename failed, copy
            Log.w(TAG, "remove file failed! source file:" + file + ", remove to :" + name + ". Copy file manualy");

            FileInputStream is = null;
            FileOutputStream os = null;

            try {
                is = new FileInputStream(file);
                os = new FileOutputStream(name);
                StreamUtil.copyStream(is, os);
                file.delete();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // the copy broke off: no partial file stays at the cache path
                mDiskCache.remove(url);
            } finally {
                StreamUtil.closeQuitely(is);
                StreamUtil.closeQuitely(os);
            }
        }
    }

    /**
     * @see cancelTask
     */
    static <Requester> String getLastedUrl(Requester requester) {
        // Returns null when the requester is null, after release, or when its entry was removed by
        // cancelTask or an empty uri.
        if (requester == null || SELF == null) {
            return null;
        }
        synchronized (SELF.mCacheKeysForRequester) {
            return SELF.mCacheKeysForRequester.get(requester.hashCode());
        }
    }

    private ReentrantLock getLockForUri(String uri) {
        ReentrantLock lock = mURLLocks.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            mURLLocks.put(uri, lock);
        }
        return lock;
    }

    /**
     * These three accessors return null after release; tasks check for null and stop.
     */
    static MemCache<String, Bitmap> getMemCache() {
        return SELF == null ? null : SELF.mMemCache;
    }

    static DiskCache<String> getDiskCache() {
        return SELF == null ? null : SELF.mDiskCache;
    }

    static ResultHandle getResultHandle() {
        return SELF == null ? null : SELF.mResultHandle;
    }
}
