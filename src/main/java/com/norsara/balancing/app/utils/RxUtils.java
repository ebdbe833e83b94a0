/*
 * Wraps RxJava streams so that one compose call handles a view's loading indicator, its threads
 * and its lifecycle, and turns stream results into MainHomePresenter callbacks. The transformers
 * show loading (when enabled) as a subscription starts and hide it in doFinally. They bind the
 * stream to the view through RxLifecycleUtils last, so a lifecycle dispose passes through
 * doFinally and also hides the indicator. The three observers share one error path: report to the
 * app-wide RxErrorHandler, log, then map the exception type to a short message for onCallFail.
 * They differ only in how onNext reaches the callback.
 */
package com.norsara.balancing.app.utils;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.norsara.balancing.app.ResponseErrorHandler;
import com.norsara.balancing.mvp.model.entity.chat.ResponseResult;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.UUID;

import me.jessyan.rxerrorhandler.handler.ErrorHandlerFactory;

import org.json.JSONException;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * 此类写使用 {@link ObservableTransformer}, {@link FlowableTransformer} 封装的常用的 RxJava 线程调度操作符
 */
public class RxUtils {
    /**
     * Holds only static helpers and nested types, so it is never instantiated.
     */
    private RxUtils() {
    }

    /**
     * Same as bindLoadingIf with showLoading true.
     */
    public static <T> ObservableTransformer<T, T> bindLoading(IView view) {
        return bindLoadingIf(view, true);
    }

    /**
     * With showLoading false the transformer still subscribes on IO, delivers on main, logs errors
     * and binds to the view's lifecycle; only the showLoading and hideLoading calls are skipped.
     */
    public static <T> ObservableTransformer<T, T> bindLoadingIf(IView view, boolean showLoading) {
        return new LoadingTransformer<T>(showLoading, view);
    }

    /**
     * Rx调度封装
     *
     * @param scheduler subscribe() 发生的线程
     */
    public static <T> ObservableTransformer<T, T> bindWithLoading(final Scheduler scheduler, final IView view) {
        // No observeOn is applied, so onNext, onError and the doFinally hide reach the subscriber
        // on whatever thread the upstream signals from. showLoading runs on the thread that calls
        // subscribe, because doOnSubscribe sits below subscribeOn.
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> observable) {
                return observable
                        .subscribeOn(scheduler)
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                view.showLoading();
                            }
                        }).doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Logs only; the error still flows on to the subscriber.
                                Timber.e("---err---"+throwable.getMessage());
                            }
                        }).doFinally(new Action() {
                            @Override
                            public void run() {
                                view.hideLoading();
                            }
                        })
                        .compose(RxLifecycleUtils.bindToLifecycle(view));
            }
        };
    }

    /**
     * 切换线程, 管理生命周期, 打开关闭 RxLoading
     */
    public static <T> FlowableTransformer<T, T> bindFlowableLoading(final IView view) {
        return new FlowableTransformer<T, T>() {
            @NonNull
            @Override
            public Publisher<T> apply(@NonNull Flowable<T> flowable) {
                // doOnError sits before observeOn, so the log line runs on the emitting thread,
                // while doFinally sits after it, so a terminal hide runs on main. On a dispose,
                // doFinally runs on the disposing thread instead.
                return flowable
                        .subscribeOn(Schedulers.io())//指定subscribe()发生在IO线程
                        .doOnSubscribe(new Consumer<Subscription>() {
                            @Override
                            public void accept(Subscription subscription) throws Exception {
                                view.showLoading();//显示进度条
                            }
                        }).doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable.getMessage()+"----doOnError");
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())//doOnSubscribe 在主线程执行
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                // Also fires when RxLifecycle disposes the stream, so the
                                // indicator is hidden even if the view's lifecycle ends
                                // mid-request.
                                view.hideLoading();//隐藏进度条
                            }
                        })
                        .compose(RxLifecycleUtils.bindToLifecycle(view));//使用 RxLifecycle 管理生命周期

            }
        };
    }

    /**
     * UUID.toString gives 36 characters, lowercase hex plus four hyphens; removing them leaves a
     * 32-character hex string.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Built by bindLoading and bindLoadingIf. It holds only the final flag and view, so one
     * instance can be composed into several streams.
     */
    static class LoadingTransformer<T> implements ObservableTransformer<T, T> {
        /**
         * Read by the inner classes below, which are non-static, so each one sees the enclosing
         * transformer's flag and view.
         */
        final boolean showLoading;
        final IView view;

        LoadingTransformer(boolean showLoading, IView view) {
            this.showLoading = showLoading;
            this.view = view;
        }

        @Override
        public Observable<T> apply(Observable<T> upstream) {
            // Same subscribeOn, observeOn and lifecycle ordering as bindFlowableLoading, with each
            // callback gated by showLoading; the error hide comes after observeOn, on the main thread.
            return upstream.subscribeOn(Schedulers.io())//指定subscribe()发生在IO线程
                    .doOnSubscribe(new ShowLoadingConsumer())
                    .subscribeOn(AndroidSchedulers.mainThread())//doOnSubscribe 在主线程执行
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new ErrorHideAction())
                    .doFinally(new HideLoadingAction())
                    .compose(RxLifecycleUtils.bindToLifecycle(view));//使用 RxLifecycle 管理生命周期
        }
        class ShowLoadingConsumer implements Consumer<Disposable>{
            @Override
            public void accept(@NonNull Disposable disposable) throws Exception {
                if (showLoading) view.showLoading();
            }
        }
        /**
         * With showLoading true, an error hides the indicator here and again in
         * HideLoadingAction's doFinally, so hideLoading is called twice per failed stream.
         */
        class ErrorHideAction implements Consumer<Throwable>{
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e("---err---"+throwable.getMessage());
                if (showLoading) view.hideLoading();
            }
        }
        class HideLoadingAction implements Action{
            @Override
            public void run() {
                if (showLoading) view.hideLoading();
            }
        }
    }


    /**
     * Passes each item unchanged to StreamCallback.onNext and completion to onComplete; an error
     * becomes a single onCallFail message.
     */
    public static class ForwardObserver<T> implements Observer<T> {
        private ErrorHandlerFactory errorHandler;
        private MainHomePresenter.StreamCallback callback;

        /**
         * The error handler factory is looked up once, through the AppComponent that ArmsUtils
         * resolves from this context.
         */
        public ForwardObserver(Context context, MainHomePresenter.StreamCallback callback) {
            errorHandler = ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler().getHandlerFactory();
            this.callback = callback;
        }

        /**
         * The disposable is dropped, so this observer cannot cancel its own stream; stopping it
         * depends on upstream operators such as the lifecycle binding.
         */
        @Override
        public void onSubscribe(@NonNull Disposable disposable) {

        }

        @Override
        public void onNext(T item) {
            callback.onNext(item);
        }

        /**
         * Reports the raw throwable to the app-wide handler and the log first, then picks a
         * message by the throwable's own type, not its cause. The first matching branch wins, and
         * anything unmatched keeps 未知错误 (unknown error). For example, a SocketTimeoutException
         * yields 请求网络超时 (request timed out), while an HttpException takes its text from
         * ResponseErrorHandler.
         */
        @Override
        public void onError(@NonNull Throwable e) {
            e.printStackTrace();
            errorHandler.handleError(e);
            Timber.tag("Catch-Error").w(e.getMessage());
            String msg = "未知错误";
            if (e instanceof UnknownHostException) {
                msg = "网络不可用";
            } else if (e instanceof SocketTimeoutException) {
                msg = "请求网络超时";
            } else if (e instanceof HttpException) {
                msg = ResponseErrorHandler.getHttpErrorMessage((HttpException) e);
            } else if (e instanceof JsonParseException || e instanceof ParseException || e instanceof JSONException
                    || e instanceof JsonIOException) {
                // ParseException here is android.net.ParseException, per the imports, not
                // java.text.ParseException.
                msg = "数据解析错误";
            }
            callback.onCallFail(msg);
        }

        @Override
        public void onComplete() {
            callback.onComplete();
        }
    }
    /**
     * A success status sends getData() to onCallSuccess; any other status sends the server's
     * getMsg() to onCallFail. So onCallFail may carry either server text or a transport message
     * mapped in onError.
     */
    public static class ResultObserver<T extends ResponseResult> implements Observer<T> {
        private ErrorHandlerFactory errorHandler;
        private MainHomePresenter.ResultCallback callback;

        public ResultObserver(Context context, MainHomePresenter.ResultCallback callback) {
            errorHandler = ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler().getHandlerFactory();
            this.callback = callback;
        }

        @Override
        public void onSubscribe(@NonNull Disposable disposable) {

        }

        @Override
        public void onNext(T result) {
            if (result.getStatusIsSuccess()) {
                callback.onCallSuccess(result.getData());
            } else {
                callback.onCallFail(result.getMsg());
            }
        }

        /**
         * Same mapping as ForwardObserver.onError.
         */
        @Override
        public void onError(@NonNull Throwable e) {
            e.printStackTrace();
            errorHandler.handleError(e);
            Timber.tag("Catch-Error").w(e.getMessage());
            String msg = "未知错误";
            if (e instanceof UnknownHostException) {
                msg = "网络不可用";
            } else if (e instanceof SocketTimeoutException) {
                msg = "请求网络超时";
            } else if (e instanceof HttpException) {
                msg = ResponseErrorHandler.getHttpErrorMessage((HttpException) e);
            } else if (e instanceof JsonParseException || e instanceof ParseException || e instanceof JSONException
                    || e instanceof JsonIOException) {
                msg = "数据解析错误";
            }
            callback.onCallFail(msg);
        }

        /**
         * Completion is not reported; the callback hears only through onNext or onError.
         */
        @Override
        public void onComplete() {
        }
    }
    /**
     * Like ResultObserver but with no status check: each item goes to onCallSuccess as is, so T
     * need not be a ResponseResult.
     */
    public static class CallbackObserver<T> implements Observer<T> {
        private ErrorHandlerFactory errorHandler;
        private MainHomePresenter.ResultCallback callback;

        public CallbackObserver(Context context, MainHomePresenter.ResultCallback callback) {
            errorHandler = ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler().getHandlerFactory();
            this.callback = callback;
        }

        @Override
        public void onSubscribe(@NonNull Disposable disposable) {

        }

        @Override
        public void onNext(T item) {
            callback.onCallSuccess(item);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            e.printStackTrace();
            errorHandler.handleError(e);
            Timber.tag("Catch-Error").w(e.getMessage());
            String msg = "未知错误";
            if (e instanceof UnknownHostException) {
                msg = "网络不可用";
            } else if (e instanceof SocketTimeoutException) {
                msg = "请求网络超时";
            } else if (e instanceof HttpException) {
                msg = ResponseErrorHandler.getHttpErrorMessage((HttpException) e);
            } else if (e instanceof JsonParseException || e instanceof ParseException || e instanceof JSONException
                    || e instanceof JsonIOException) {
                msg = "数据解析错误";
            }
            callback.onCallFail(msg);
        }

        @Override
        public void onComplete() {
        }
    }
}
