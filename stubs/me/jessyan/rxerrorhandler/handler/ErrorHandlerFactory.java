package me.jessyan.rxerrorhandler.handler;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/** Stand-in for RxErrorHandler's ErrorHandlerFactory: hands an error to the app's listener. */
public class ErrorHandlerFactory {
    private final Context context;
    private final ResponseErrorListener listener;

    public ErrorHandlerFactory(Context context, ResponseErrorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void handleError(Throwable t) {
        // A null listener is skipped here; RxErrorHandler's own factory calls it without a check.
        if (listener != null) {
            listener.handleResponseError(context, t);
        }
    }
}
