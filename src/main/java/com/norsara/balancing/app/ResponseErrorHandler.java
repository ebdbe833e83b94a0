package com.norsara.balancing.app;

import android.content.Context;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Handles errors from RxJava streams. Every throwable is logged under the tag Catch-Error.
 * Unknown-host and timeout errors stop there with no toast. An HttpException shows a short toast
 * with a message chosen by status code. Any other throwable is only logged.
 */
public class ResponseErrorHandler implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        String log = "Catch-Error";
        Timber.tag(log)
                .w(t.getMessage());
        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
            return;
        }
        if (t instanceof HttpException) {          //HTTP错误
            Toast.makeText(context, getHttpErrorMessage((HttpException) t), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Status 500, 404, 403 and 307 map to fixed texts. Any other code, such as 502, returns the
     * exception's message, built from the response status.
     */
    public static String getHttpErrorMessage(HttpException e) {
        if (e.code() == 500) {
            return "服务器发生错误";
        } else if (e.code() == 404) {
            return "请求地址不存在";
        } else if (e.code() == 403) {
            return "请求被服务器拒绝";
        } else if (e.code() == 307) {
            return "请求被重定向到其他页面";
        } else {
            return e.message();
        }
    }
}
