/*
 * HTTP callback base that maps the JSON body onto ReturnScanDataInfo with Gson; a body that does
 * not parse throws from parseNetworkResponse.
 */
package com.priviren.guardpeople.callback;

import com.google.gson.Gson;
import com.priviren.guardpeople.entity.ReturnScanDataInfo;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Parses the scanresult/get answer into a ReturnScanDataInfo.
 */
public abstract class ScanDataListCallBack extends Callback<ReturnScanDataInfo> {

    @Override
    public ReturnScanDataInfo parseNetworkResponse(Response response) throws Exception {
        return new Gson().fromJson(response.body().string(), ReturnScanDataInfo.class);
    }
}
