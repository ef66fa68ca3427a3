/*
 * Carries the disk cache, memory cache and executor that AsyncImageLoader copies when it first
 * builds its instance. Builder sets each component directly. createDefaultConfig puts a
 * size-limited disk cache in the app's folder under external storage, uses an LRU memory cache and
 * a fixed pool of DEF_THREAD_COUNT threads, with default sizes when none are given.
 */
package ashy.earl.async.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import ashy.earl.async.diskcache.DiskCache;
import ashy.earl.async.diskcache.FileSizeLimitedDiskCache;
import ashy.earl.async.diskcache.HashCodeNameGenerator;
import ashy.earl.async.memcache.LRULimitedMemCache;
import ashy.earl.async.memcache.MemCache;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncLoaderConfig {
    /**
     * Default limits in bytes: 10 MiB for memory and 40 MiB for disk.
     */
    private static final int MEM_CACHE_SIZE = 10 * 1024 * 1024; // 10M
    private static final int DISK_CACHE_SIZE = 40 * 1024 * 1024; ; // 40M
    /**
     * Number of tasks that can load at the same time with the default pool.
     */
    public static final int DEF_THREAD_COUNT = 5;
    
    DiskCache<String> diskCache;
    ExecutorService executor;
    MemCache<String, Bitmap> memCache;

    static AsyncLoaderConfig createDefaultConfig(Context context, int memCacheSize, int diskCacheSize) {
        // Resolves to <external storage>/Android/data/<package name>/cache/ for the given context.
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + context.getApplicationInfo().packageName + "/cache/");
        DiskCache<String> diskCache = new FileSizeLimitedDiskCache(diskCacheSize, cacheDir, new HashCodeNameGenerator());
        return new AsyncLoaderConfig.Builder()
            .memCache(new LRULimitedMemCache(memCacheSize))
            .diskCache(diskCache)
            .threadPool(Executors.newFixedThreadPool(DEF_THREAD_COUNT))
            .build();
    }
    
    static AsyncLoaderConfig createDefaultConfig(Context context) {
        return createDefaultConfig(context, MEM_CACHE_SIZE, DISK_CACHE_SIZE);
    }
    
    public static class Builder {
        MemCache<String, Bitmap> memCache;
        DiskCache<String> diskCache;
        ExecutorService executor;
        
        public Builder memCache(MemCache<String, Bitmap> memCache) {
            this.memCache = memCache;
            return this;
        }
        
        public Builder diskCache(DiskCache<String> diskCache) {
            this.diskCache = diskCache;
            return this;
        }
        
        public Builder threadPool(ExecutorService executor) {
            this.executor = executor;
            return this;
        }
        
        /**
         * Components that were never set stay null, and the loader takes them as they are.
         */
        public AsyncLoaderConfig build() {
            AsyncLoaderConfig config = new AsyncLoaderConfig();
            config.diskCache = diskCache;
            config.memCache = memCache;
            config.executor = executor;
            return config;
        }
    }
}
