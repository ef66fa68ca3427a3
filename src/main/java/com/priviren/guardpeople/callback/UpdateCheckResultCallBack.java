/*
 * HTTP callback base shared by several posting screens: it reads the body as text and maps its
 * JSON onto UpdateCheckResultReturn with Gson for subclasses to inspect.
 */
package com.priviren.guardpeople.callback;

import com.google.gson.Gson;
import com.priviren.guardpeople.entity.UpdateCheckResultReturn;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Parses the answer of a result, response-info or comment post into an UpdateCheckResultReturn.
 */
public abstract class UpdateCheckResultCallBack extends Callback<UpdateCheckResultReturn> {

    @Override
    public UpdateCheckResultReturn parseNetworkResponse(Response response) throws Exception {
        return new Gson().fromJson(response.body().string(), UpdateCheckResultReturn.class);
    }
}
