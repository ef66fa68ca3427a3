/*
 * HTTP callback base whose parse step maps the JSON body onto LoginReturn with Gson, leaving the
 * success and error handling to subclasses.
 */
package com.priviren.guardpeople.callback;

import com.google.gson.Gson;
import com.priviren.guardpeople.entity.LoginReturn;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Parses the login answer into a LoginReturn.
 */
public abstract class LoginCallBack extends Callback<LoginReturn> {

    @Override
    public LoginReturn parseNetworkResponse(Response response) throws Exception {
        return new Gson().fromJson(response.body().string(), LoginReturn.class);
    }
}
