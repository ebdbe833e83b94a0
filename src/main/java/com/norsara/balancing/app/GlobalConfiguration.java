/*
 * Supplies the ConfigModule the framework reads at startup. applyOptions fills the
 * GlobalConfigModule builder with the base URL, the image loader, the HTTP and error handlers, and
 * callbacks that adjust the Gson, Retrofit, OkHttp and RxCache builders. The inject methods add
 * one lifecycle object each for activities, fragments and the application; AppInitializer is the
 * one that runs startup setup. The OkHttp callback attaches the ProgressManager and
 * RetrofitUrlManager interceptors, and optionally a host-override interceptor.
 */
package com.norsara.balancing.app;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.google.gson.GsonBuilder;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.integration.ConfigModule;

import io.rx_cache2.internal.RxCache;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;

/**
 * 全局配置
 */
public final class GlobalConfiguration implements ConfigModule {

    /**
     * The base URL here is the default; RetrofitUrlManager replaces it only for requests carrying
     * a Domain-Name header.
     */
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // 自定义baseurl
        builder
                .baseurl("https://community.service.example")
                .imageLoaderStrategy(new GlideImageLoaderStrategy())
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))         // 自定义处理http响应和请求的参数
                .responseErrorListener(new ResponseErrorHandler())   //用来处理rxjava中发生的所有错误
                .gsonConfiguration((context1, gsonBuilder) -> configureGson(context1, gsonBuilder))              //这里可以自己自定义配置Gson的参数
                .retrofitConfiguration((context1, retrofitBuilder) -> configureRetrofit(context1, retrofitBuilder)) //这里可以自己自定义配置Retrofit的参数
                .okhttpConfiguration((context1, okHttpBuilder) -> configureOkHttp(context1, okHttpBuilder))         //这里可以自己自定义配置OkHttp的参数
                .rxCacheConfiguration((context1, rxCacheBuilder) -> configureRxCache(context1, rxCacheBuilder)); //这里可以自己自定义配置RxCache的参数
    }

    /**
     * Nulls are written as explicit fields. Output is indented. Maps whose keys are objects
     * serialize as arrays of key/value pairs rather than using the key's toString.
     */
    private static void configureGson(Context context, GsonBuilder gsonBuilder) {
        gsonBuilder.serializeNulls()
                .setPrettyPrinting()
                .enableComplexMapKeySerialization();
    }

    /**
     * 这里可以自己自定义配置Retrofit的参数
     *
     * @param context       上下文
     * @param retrofitBuilder {@link Retrofit.Builder}
     */
    private static void configureRetrofit(Context context, Retrofit.Builder retrofitBuilder) {


    }

    /**
     * 这里可以自己自定义配置 {@link OkHttpClient.Builder} 的参数
     *
     * @param context     上下文
     * @param builder {@link OkHttpClient.Builder}
     */
    private static void configureOkHttp(Context context, OkHttpClient.Builder builder) {
        // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated. The write timeout is 20
        // seconds; connect and read timeouts keep OkHttp's defaults.
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // Both singletons attach their own interceptors to this builder, so every client built
        // from it reports progress and can have its URLs rewritten.
        ProgressManager.getInstance()
                .with(builder);
        RetrofitUrlManager urlManager = RetrofitUrlManager.getInstance();
        urlManager.with(builder);
        // The setting "backend.url" (a system property) sends every request to that server instead.
        String backend = System.getProperty("backend.url");
        // The interceptor replaces only scheme, host and port; path, query, headers and body are
        // kept. A value with no port gets the scheme's default, 80 for http or 443 for https. A
        // malformed value makes HttpUrl.get throw while the client is being configured.
        if (backend != null) {
            HttpUrl to = HttpUrl.get(backend);
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build()));
        }

    }

    private static RxCache configureRxCache(Context context, RxCache.Builder builder) {
        builder.useExpiredDataIfLoaderNotAvailable(true);
        return null;
    }

    @Override
    public void injectActivityLifecycle(Context mContext, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLifecycleLogger());
    }

    /**
     * Adds AppInitializer, whose attachBaseContext and onCreate carry out the startup work.
     */
    @Override
    public void injectAppLifecycle(Context mContext, List<AppLifecycles> lifecycles) {
        lifecycles.add(new AppInitializer());
    }

    @Override
    public void injectFragmentLifecycle(Context mContext, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentLifecycleLogger());
    }
}
