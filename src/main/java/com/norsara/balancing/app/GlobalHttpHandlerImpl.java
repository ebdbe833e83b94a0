/*
 * Sits on the framework's HTTP path. Each response body is logged at error level and passed on
 * unchanged. A request is rewritten by RetrofitUrlManager only if it has a non-empty Domain-Name
 * header; other requests go through untouched.
 */
package com.norsara.balancing.app;

import android.content.Context;
import android.text.TextUtils;

import com.jess.arms.http.GlobalHttpHandler;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class GlobalHttpHandlerImpl implements GlobalHttpHandler {
    private Context context;

    public GlobalHttpHandlerImpl(Context context) {
        this.context = context;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        Timber.e(httpResult);
        return response;
    }


    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {

        String name = request.header("Domain-Name");
        // Null or empty header: the request keeps its URL.
        if (TextUtils.isEmpty(name)) {
            return request;
        }
        return RetrofitUrlManager.getInstance().processRequest(request);
    }
}
