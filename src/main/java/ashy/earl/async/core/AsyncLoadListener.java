package ashy.earl.async.core;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Callbacks for one load. The inMainThread flag of onSucceed is false when the result comes
 * straight from loadImage, and true when delivered through ResultHandle.
 */
public abstract class AsyncLoadListener<Requester> {
    private static final String TAG = AsyncLoadListener.class.getSimpleName();

    /**
     * this method will invoke at the start of every load request, in the thread that
     * made the request.
     * 
     * @param requester
     * @param uri
     */
    public void onStart(Requester requester, String uri) {};
    
    public abstract void onSucceed(boolean inMainThread, Requester requester, String uri, String localPath,
            Bitmap bm);
    
    public void onFailed(Requester requester, String uri, Exception exception) {
        Log.w(TAG, "onFailed");
        exception.printStackTrace();
    };
    
    /**
     * will invoke when the request has been canceled or superseded
     * @param requester
     * @param uri
     */
    public void onCanceled(Requester requester, String uri) {};
    
}
