package com.jess.arms.di.module;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Stand-in for MVPArms' GlobalConfigModule: what a ConfigModule sets in applyOptions, read by
 * {@link com.jess.arms.base.BaseApplication} when it builds the AppComponent.
 */
public final class GlobalConfigModule {
    public interface GsonConfiguration {
        void configGson(Context context, GsonBuilder builder);
    }

    public interface RetrofitConfiguration {
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public interface RxCacheConfiguration {
        RxCache configRxCache(Context context, RxCache.Builder builder);
    }

    public String baseUrl;
    public GlideImageLoaderStrategy imageLoaderStrategy;
    public GlobalHttpHandler globalHttpHandler;
    public ResponseErrorListener responseErrorListener;
    public GsonConfiguration gsonConfiguration;
    public RetrofitConfiguration retrofitConfiguration;
    public OkhttpConfiguration okhttpConfiguration;
    public RxCacheConfiguration rxCacheConfiguration;

    public static final class Builder {
        private final GlobalConfigModule module = new GlobalConfigModule();

        public Builder baseurl(String baseUrl) {
            // This stub takes any value, even null or empty, whereas MVPArms' builder throws when
            // the base URL is empty.
            module.baseUrl = baseUrl;
            return this;
        }

        public Builder imageLoaderStrategy(GlideImageLoaderStrategy strategy) {
            module.imageLoaderStrategy = strategy;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            module.globalHttpHandler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            module.responseErrorListener = listener;
            return this;
        }

        public Builder gsonConfiguration(GsonConfiguration configuration) {
            module.gsonConfiguration = configuration;
            return this;
        }

        public Builder retrofitConfiguration(RetrofitConfiguration configuration) {
            module.retrofitConfiguration = configuration;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration configuration) {
            module.okhttpConfiguration = configuration;
            return this;
        }

        public Builder rxCacheConfiguration(RxCacheConfiguration configuration) {
            module.rxCacheConfiguration = configuration;
            return this;
        }

        public GlobalConfigModule build() {
            // This stub hands back the builder's own instance, so later builder calls still change
            // it, whereas MVPArms builds a new GlobalConfigModule from the builder.
            return module;
        }
    }
}
