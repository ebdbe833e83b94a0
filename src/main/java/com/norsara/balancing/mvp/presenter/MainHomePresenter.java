/*
 * Issues the home screen's server calls and a file download, and reports each outcome through a
 * ResultCallback. Each request gets a Retrofit service from the app component reachable from the
 * given Context and passes through RxUtils.bindLoading on the root view. The outcome then goes to
 * the callback, through RxUtils.ResultObserver for plain calls or through an ErrorHandleSubscriber
 * for downloads. The injected fields are set after construction by
 * MainHomePresenterMembersInjector and cleared in onDestroy, so they must not be relied on once
 * the presenter is destroyed.
 */
package com.norsara.balancing.mvp.presenter;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.norsara.balancing.app.utils.EnvironmentHelper;
import com.norsara.balancing.app.utils.RxUtils;
import com.norsara.balancing.mvp.model.api.Api;
import com.norsara.balancing.mvp.model.api.service.UserRPC;
import com.norsara.balancing.mvp.model.entity.SomeoneTimeContral;
import com.norsara.balancing.mvp.model.entity.UpdateBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import contract.BleConnectedContract;

@FragmentScope
public class MainHomePresenter extends BasePresenter<BleConnectedContract.Model, BleConnectedContract.View2>  {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public MainHomePresenter(BleConnectedContract.Model model, BleConnectedContract.View2 rootView) {
        super(model, rootView);
    }

    public RxErrorHandler getErrorHandler(){
        return errorHandler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These references are dropped after super.onDestroy; downloadFile reads errorHandler when
        // it subscribes, so it must not be called after this point.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
    /**
     * Exactly one of the two methods is called per request in downloadFile, the payload on success
     * or a fixed message on failure.
     */
    public interface ResultCallback<T>{
        void onCallSuccess(T t);
        void onCallFail(String msg);
    }

    /**
     * Sends the check-use request with the fixed argument "TestTT"; how the reply maps to
     * onCallSuccess or onCallFail is left to RxUtils.ResultObserver.
     */
    public void checkUseStatus(final Context context, final ResultCallback<SomeoneTimeContral> resultCallback) {
        ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(UserRPC.class)
                .checkUse("TestTT")
                .compose(RxUtils.bindLoading(mRootView))
                .subscribe(new RxUtils.ResultObserver<>(context, resultCallback));
    }


    public void downloadFile(final Context context, String fileUrl, final ResultCallback<String> callback,@Nullable ProgressListener progressListener){
        // Just emits the single URL, so onNext fires at most once, and subscribeOn(io) starts the
        // request off the main thread.
        Observable.just(fileUrl)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(String s) throws Exception {
                        return obtainDownloadObservable(context, s);
                    }
                })
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        // Runs on the thread that emits the response body and writes the whole
                        // body to disk, so the string passed downstream is the saved file's path.
                        return writeBodyToFile(responseBody);
                    }
                })
                .compose(RxUtils.bindLoading(mRootView))
                .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onNext(String s) {
                        callback.onCallSuccess(s);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the throwable to the injected RxErrorHandler first;
                        // the caller then gets only a fixed message, not the cause.
                        super.onError(t);
                        callback.onCallFail("file download fail!");
                    }
                });
        // ProgressManager matches progress by the URL string, so the listener is keyed on the same
        // fileUrl the request uses; without a listener no progress is tracked.
        if(progressListener != null){
            ProgressManager.getInstance().addResponseListener(fileUrl, progressListener);
        }
    }


    private static ObservableSource<ResponseBody> obtainDownloadObservable(Context context, String fileUrl) throws Exception {
        return ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                .obtainRetrofitService(Api.class)
                .downloadFile(fileUrl);
    }

    private static String writeBodyToFile(ResponseBody responseBody) throws Exception {
        // The name is the current time in milliseconds plus ".jl" under the root dir, such as
        // <root>/<millis>.jl. Two downloads in the same millisecond get the same path, and a file
        // already at that path is deleted before writing.
        String fileName = EnvironmentHelper.getInstance().getRootDir() + File.separator + System.currentTimeMillis() + ".jl";
        File file = new File(fileName);
        if(file.exists()){
            file.delete();
        }
        // Copies the response stream into the file in full; its path is what the download callback
        // finally receives.
        FileIOUtils.writeFileFromIS(file, responseBody.byteStream());
        return fileName;
    }






    /**
     * The scooter id, the e-mail and the content are sent as the strings given, with no parsing here.
     */
    public void uploadScooterInfo(final Context context, String vehicleId, String userEmail, String content, final ResultCallback<Object> resultCallback){
        // Same request pattern as checkUseStatus, with ResultObserver dispatching the reply to the
        // callback.
        ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(UserRPC.class)
                .sendScooterInfo(vehicleId, userEmail, content)
                .compose(RxUtils.bindLoading(mRootView))
                .subscribe(new RxUtils.ResultObserver<>(context, resultCallback));
    }




    /**
     * Passes series, version and model through to the firmware-update endpoint with a fixed fourth
     * argument of 1; the UpdateBean reply reaches the callback through ResultObserver.
     */
    public void updateFirmware(final Context context, int series, float version, int model, final ResultCallback<UpdateBean> resultCallback){
        ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(UserRPC.class)
                .updateFirmwareCarK5(series, version, model, 1)
                .compose(RxUtils.bindLoading(mRootView))
                .subscribe(new RxUtils.ResultObserver<>(context, resultCallback));
    }




    public interface ResultListener<T>{
        void onCallSuccess(T t);
        void onCallFail(String msg);
    }
    public interface StreamCallback<T>{
        void onNext(T t);
        void onCallFail(String msg);
        void onComplete();
    }
    public interface ValueConsumer<T>{
        void accept(T t);
    }
}
