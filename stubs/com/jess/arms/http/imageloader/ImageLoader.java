package com.jess.arms.http.imageloader;

import android.content.Context;

import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;

/** Stand-in for MVPArms' ImageLoader: hands each request to the configured strategy. */
public final class ImageLoader {
    private final GlideImageLoaderStrategy strategy;

    public ImageLoader(GlideImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }

    public void loadImage(Context context, ImageConfigImpl config) {
        strategy.loadImage(context, config);
    }
}
