/*
 * Runs one load request on the loader's executor. run waits while the loader is paused, makes sure
 * the request is still the requester's latest, then holds the url's lock while it takes the bitmap
 * from the memory cache or builds it. Building decodes the file (found through the disk cache for
 * http and https urls, or taken as a local path otherwise) and downloads it into the disk cache
 * first when needed. Superseded requests, failures and successes are posted through ResultHandle;
 * each stage reaches the loader through static accessors and stops quietly once they return null.
 */
package ashy.earl.async.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ashy.earl.async.diskcache.DiskCache;
import ashy.earl.async.memcache.MemCache;
import ashy.earl.async.util.StreamUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

final class AsyncLoadTask<Requester> implements Runnable {

    private final String mUrl;
    private final Requester mRequester;
    private final RequestInfo<Requester> mRequestInfo;
    /**
     * Bounds-only decode options: they read the image size without allocating pixels, so files
     * that are not images are rejected before the factory runs.
     */
    private final BitmapFactory.Options mGetSizeOptions;
    
    AsyncLoadTask(RequestInfo<Requester> requestInfo) {
        mUrl = requestInfo.url;
        mRequester = requestInfo.requester;
        mRequestInfo = requestInfo;
        mGetSizeOptions = new BitmapFactory.Options();
        mGetSizeOptions.inJustDecodeBounds = true;
    }

    @Override
    public void run() {
        AtomicBoolean pause = AsyncImageLoader.getPause();

        if (pause == null) {
            return;
        }

        // Waits until resume(); the flag is read again inside the monitor, so a resume() just
        // before wait() is not missed. An interrupt, such as from shutdownNow in release(), ends
        // the task without any callback.
        if (pause.get()) {
            synchronized (pause) {
                try {
                    while (pause.get()) {
                        pause.wait();
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        
        // Checking before locking spares a superseded task from waiting behind another task for
        // the same url.
        if (!checkTask()) {
            return;
        }

        ReentrantLock lock = mRequestInfo.lock;
        lock.lock();
        try {
            // Checked again because the lock may have been held for a long time, during which the
            // requester could have moved on.
            if (!checkTask()) {
                return;
            }

            MemCache<String, Bitmap> memCache = AsyncImageLoader.getMemCache();
            if (memCache == null) {
                return;
            }

            // An earlier task for the same url with cacheToMem may already have filled the memory
            // cache, which skips all disk and network work.
            mRequestInfo.resultBitmap = memCache.get(mUrl);

            if (mRequestInfo.resultBitmap == null) {
                // buildResult posts the failure itself, so the task just ends.
                boolean isOk = buildResult();
                if (!isOk) {
                    return;
                }
                // Checked after the slow work so that a superseded request does not put its bitmap
                // into the memory cache.
                if (!checkTask()) {
                    return;
                }

                if (mRequestInfo.cacheToMem) {
                    memCache.put(mUrl, mRequestInfo.resultBitmap);
                }
            }
        } finally {
            // Unlocking in finally keeps an early return or an exception from blocking later tasks
            // for this url.
            lock.unlock();
        }

        if (!checkTask()) {
            return;
        }

        notifySucceed();
    }

    /**
     * Tries the file first and downloads only on a miss. For an uncached http url: loadFromFile
     * fails, downloadFile writes the file, and the second loadFromFile decodes it. For a missing
     * local path, downloadFile refuses a non-http url and the FileNotFoundException stored earlier
     * is what gets reported.
     */
    private boolean buildResult() {
        if (!loadFromFile()) {
            boolean isOk = downloadFile();
            if (!isOk) {
                notifyFailed();
                return false;
            }
            
            isOk = loadFromFile();
            if (!isOk) {
                mRequestInfo.resultException = new RuntimeException("download or load resource failed");
                notifyFailed();
                return false;
            }
        }
        return true;
    }
    
    private boolean loadFromFile() {
        File file = null;

        DiskCache<String> diskCache = AsyncImageLoader.getDiskCache();
        if (diskCache == null) {
            return false;
        }

        // http and https urls are looked up in the disk cache; any other string is taken as a
        // local file path.
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
            file = diskCache.get(mUrl);
            if (file == null) {
                return false;
            }
        } else {
            file = new File(mUrl);
            if (!file.exists()) {
                mRequestInfo.resultException = new FileNotFoundException(mUrl);
                return false;
            }
        }

        mRequestInfo.resultPath = file.getAbsolutePath();

        if (file != null) {
            // Without a factory only resultPath is set and the bitmap stays null, so the listener
            // receives just the path.
            if (mRequestInfo.resultFactory != null) {
                BitmapFactory.decodeFile(mRequestInfo.resultPath, mGetSizeOptions);
                // A bounds decode leaves outWidth or outHeight at -1 when it cannot read an image
                // header.
                if (mGetSizeOptions.outWidth == -1 || mGetSizeOptions.outHeight == -1) {
                    mRequestInfo.resultException = new RuntimeException("not an image: " + mRequestInfo.resultPath);
                    return false;
                }

                try {
                    mRequestInfo.resultBitmap = mRequestInfo.resultFactory.buildResult(file, mRequester);
                } catch (Exception e) {
                    mRequestInfo.resultException = e;
                    notifyFailed();
                    return false;
                } catch (OutOfMemoryError e) {
                    mRequestInfo.resultException = new RuntimeException("build bitmap OOM (- -)");
                    notifyFailed();
                    return false;
                }
            }
            return true;
        }
        
        return false;
    }
    
    private boolean downloadFile() {
        if (!mUrl.startsWith("http://") && !mUrl.startsWith("https://")) {
            return false;
        }

        InputStream is = null;
        OutputStream os = null;
        DiskCache<String> diskCache = null;

        try {
            URL url = new URL(mUrl);
            URLConnection conn = url.openConnection();
            // 5000 ms for connecting and for each read, so a stalled server fails the task.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            is = conn.getInputStream();

            // A null disk cache means the loader was released, so the result is reported as a
            // cancel.
            diskCache = AsyncImageLoader.getDiskCache();
            if (diskCache == null) {
                notifyCancel();
                return false;
            }

            // Writes to the path the cache uses for this url, so the following loadFromFile finds
            // it via diskCache.get; put lets a limited cache count it and evict the oldest files.
            os = new FileOutputStream(diskCache.generatePath(mUrl));
            StreamUtil.copyStream(is, os);
            diskCache.put(mUrl, new File(diskCache.generatePath(mUrl)));
            return true;
        } catch (Exception e) {
            mRequestInfo.resultException = e;
            // A copy that broke off leaves a partial file at the cache path; it goes, so no later
            // load takes it for the image.
            if (os != null) {
                diskCache.remove(mUrl);
            }
            return false;
        } finally {
            StreamUtil.closeQuitely(is);
            StreamUtil.closeQuitely(os);
        }
    }
    
    private boolean checkTask() {
        // A request without a requester is always current. Otherwise the task's url is compared
        // with the requester's latest; a null entry or a different url posts a cancel and returns
        // false.
        if (mRequestInfo.requestCode == AsyncImageLoader.EXTRA_SAME) {
            return true;
        }
        String lastedUri = AsyncImageLoader.getLastedUrl(mRequester);
        if (lastedUri == null) {
            notifyCancel();
            return false;
        }
        
        boolean ret = !mUrl.equals(lastedUri);
        if (ret) {
            notifyCancel();
        }

        return !ret;
    }
    
    /**
     * After release the handle is null, so none of these notify methods calls a listener.
     */
    private void notifyCancel() {
        ResultHandle handle = AsyncImageLoader.getResultHandle();
        if (handle != null) {
            handle.taskCanceled(mRequestInfo);
        }
    }
    
    private void notifySucceed() {
        ResultHandle handle = AsyncImageLoader.getResultHandle();
        if (handle != null) {
            handle.taskSucceed(mRequestInfo);
        }
    }
    
    private void notifyFailed() {
        ResultHandle handle = AsyncImageLoader.getResultHandle();
        if (handle != null) {
            handle.taskFailed(mRequestInfo);
        }
    }
}
