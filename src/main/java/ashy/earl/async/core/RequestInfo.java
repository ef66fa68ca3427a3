/*
 * Holds one image load from request to delivery; the same object carries the inputs and, later,
 * the outcome.
 */
package ashy.earl.async.core;

import android.graphics.Bitmap;

import ashy.earl.async.resultFactory.ResultFactory;

import java.util.concurrent.locks.ReentrantLock;

/**
 * One load request, filled by AsyncImageLoader, and its result, filled by AsyncLoadTask and
 * delivered through ResultHandle.
 */
class RequestInfo<Requester> {
    String url;
    Requester requester;
    /** requester.hashCode(), or AsyncImageLoader.EXTRA_SAME without a requester */
    int requestCode;
    boolean cacheToMem;
    /** shared by all requests of the same url */
    ReentrantLock lock;
    AsyncLoadListener<Requester> loadListener;
    ResultFactory<Requester> resultFactory;

    /**
     * The three result fields stay null until the load fills them in.
     */
    Bitmap resultBitmap;
    String resultPath;
    Exception resultException;
}
