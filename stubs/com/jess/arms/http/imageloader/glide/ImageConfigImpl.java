package com.jess.arms.http.imageloader.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;

import java.io.File;

/** Stand-in for the MVPArms fork's ImageConfigImpl: what to load, where, and how. */
public final class ImageConfigImpl {
    String url;
    File filePath;
    int resImage;
    int placeholder;
    int errorPic;
    boolean isCenterCrop;
    boolean isCircle;
    int overrideWidth;
    int overrideHeight;
    RequestListener requestListener;
    boolean isClearMemory;
    boolean isClearDiskCache;
    int blurValue;
    ImageView imageView;

    private ImageConfigImpl() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final ImageConfigImpl config = new ImageConfigImpl();

        public Builder url(String url) {
            config.url = url;
            return this;
        }

        public Builder filePath(File filePath) {
            config.filePath = filePath;
            return this;
        }

        public Builder resImage(int resImage) {
            config.resImage = resImage;
            return this;
        }

        public Builder placeholder(int placeholder) {
            config.placeholder = placeholder;
            return this;
        }

        public Builder errorPic(int errorPic) {
            config.errorPic = errorPic;
            return this;
        }

        public Builder isCenterCrop(boolean isCenterCrop) {
            config.isCenterCrop = isCenterCrop;
            return this;
        }

        public Builder isCircle(boolean isCircle) {
            config.isCircle = isCircle;
            return this;
        }

        public Builder overrideWH(int width, int height) {
            config.overrideWidth = width;
            config.overrideHeight = height;
            return this;
        }

        public Builder requestListener(RequestListener requestListener) {
            config.requestListener = requestListener;
            return this;
        }

        public Builder isClearMemory(boolean isClearMemory) {
            config.isClearMemory = isClearMemory;
            return this;
        }

        public Builder isClearDiskCache(boolean isClearDiskCache) {
            config.isClearDiskCache = isClearDiskCache;
            return this;
        }

        public Builder blurValue(int blurValue) {
            config.blurValue = blurValue;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            config.imageView = imageView;
            return this;
        }

        public ImageConfigImpl build() {
            return config;
        }
    }
}
