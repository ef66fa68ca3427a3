/*
 * HTTP callback base that reads the whole body and maps its JSON onto SMSReturn with Gson;
 * subclasses handle the result or the failure.
 */
package com.priviren.guardpeople.callback;

import com.google.gson.Gson;
import com.priviren.guardpeople.entity.SMSReturn;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Parses the smscode/get answer into an SMSReturn.
 */
public abstract class SMSPhoneCallBack extends Callback<SMSReturn> {

    @Override
    public SMSReturn parseNetworkResponse(Response response) throws Exception {
        return new Gson().fromJson(response.body().string(), SMSReturn.class);
    }
}
