/*
 * Moves task results onto the looper of the thread that created the loader, which is why success
 * reports inMainThread true. Tasks post a message carrying their RequestInfo, and handleMessage
 * calls the matching listener method. A success is checked once more against the requester's
 * latest url, because the requester may have moved on between posting and delivery.
 */
package ashy.earl.async.core;

import android.os.Handler;
import android.os.Message;

class ResultHandle extends Handler {

    static final int MSG_LOAD_SUCCEED = 0;
    static final int MSG_LOAD_FAILED = 1;
    static final int MSG_LOAD_CANCEL = 2;
    
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Messages come only from the three task methods below, so obj is always a RequestInfo
        // with a non-null listener.
        RequestInfo info = (RequestInfo) msg.obj;
        switch (msg.what) {
            case MSG_LOAD_SUCCEED:
                // requests without a requester are never superseded
                if (info.requestCode != AsyncImageLoader.EXTRA_SAME) {
                    String lastedUri = AsyncImageLoader.getLastedUrl(info.requester);
                    if (lastedUri == null || !lastedUri.equals(info.url)) {
                        info.loadListener.onCanceled(info.requester, info.url);
                        return;
                    }
                }
                info.loadListener.onSucceed(true, info.requester, info.url, info.resultPath, info.resultBitmap);
                break;
            case MSG_LOAD_FAILED:
                info.loadListener.onFailed(info.requester, info.url, info.resultException);
                break;
            case MSG_LOAD_CANCEL:
                info.loadListener.onCanceled(info.requester, info.url);
                break;
            default:
                break;
        }
    }
    
    <Requester> void taskCanceled(RequestInfo<Requester> info) {
        // Requests without a listener post nothing; the same check in taskFailed and taskSucceed
        // keeps handleMessage from meeting a null listener.
        if (info.loadListener == null) {
            return;
        }
        
        obtainMessage(MSG_LOAD_CANCEL, info).sendToTarget();
    }
    
    <Requester> void taskFailed(RequestInfo<Requester> info) {
        if (info.loadListener == null) {
            return;
        }
        
        obtainMessage(MSG_LOAD_FAILED, info).sendToTarget();
    }
    
    <Requester> void taskSucceed(RequestInfo<Requester> info) {
        if (info.loadListener == null) {
            return;
        }
        
        obtainMessage(MSG_LOAD_SUCCEED, info).sendToTarget();
    }
}
