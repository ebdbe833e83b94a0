package me.jessyan.rxerrorhandler.core;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.ErrorHandlerFactory;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/** Stand-in for RxErrorHandler (not served): the app-wide place stream errors are reported to. */
public class RxErrorHandler {
    private final ErrorHandlerFactory handlerFactory;

    public RxErrorHandler(Context context, ResponseErrorListener listener) {
        this.handlerFactory = new ErrorHandlerFactory(context, listener);
    }

    public ErrorHandlerFactory getHandlerFactory() {
        return handlerFactory;
    }
}
