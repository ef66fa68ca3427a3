/*
 * HTTP callback base that turns the response body's JSON into a CameraCheckReturn with Gson; a
 * malformed body throws from the parse step, and the library routes that failure.
 */
package com.priviren.guardpeople.callback;

import com.google.gson.Gson;
import com.priviren.guardpeople.entity.CameraCheckReturn;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Parses the camera fingerprint check's answer into a CameraCheckReturn.
 */
public abstract class CameraCheckCallBack extends Callback<CameraCheckReturn> {

    @Override
    public CameraCheckReturn parseNetworkResponse(Response response) throws Exception {
        return new Gson().fromJson(response.body().string(), CameraCheckReturn.class);
    }
}
