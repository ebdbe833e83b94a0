package com.jess.arms.http.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;
import java.util.concurrent.Executors;

/** Stand-in for MVPArms' Glide strategy: turns an ImageConfigImpl into a Glide request. */
public class GlideImageLoaderStrategy {

    @SuppressWarnings("unchecked")
    public void loadImage(Context context, ImageConfigImpl config) {
        if (config.isClearMemory) {
            Glide.get(context).clearMemory();
        }
        if (config.isClearDiskCache) {
            Executors.newSingleThreadExecutor().execute(() -> Glide.get(context).clearDiskCache());
        }
        Object model = config.url != null ? config.url : config.filePath != null ? config.filePath : config.resImage;
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(model)
                .diskCacheStrategy(config.isClearDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);
        if (config.placeholder != 0) {
            request = request.placeholder(config.placeholder);
        }
        if (config.errorPic != 0) {
            request = request.error(config.errorPic);
        }
        if (config.isCenterCrop) {
            request = request.centerCrop();
        }
        if (config.isCircle) {
            request = request.circleCrop();
        }
        if (config.overrideWidth > 0 && config.overrideHeight > 0) {
            request = request.override(config.overrideWidth, config.overrideHeight);
        }
        if (config.blurValue > 0) {
            // MVPArms' Glide strategy blurs with a stack blur, so this stub's box blur gives a
            // different result for the same value.
            request = request.transform(new Blur(config.blurValue));
        }
        if (config.requestListener != null) {
            request = request.listener(config.requestListener);
        }
        request.into(config.imageView);
    }

    /** A box blur over the decoded bitmap with the given radius. */
    static final class Blur extends BitmapTransformation {
        private final int radius;

        Blur(int radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
            int w = source.getWidth();
            int h = source.getHeight();
            int[] in = new int[w * h];
            int[] out = new int[w * h];
            source.getPixels(in, 0, w, 0, 0, w, h);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
                        for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
                            int c = in[dy * w + dx];
                            a += c >>> 24;
                            r += (c >> 16) & 0xff;
                            g += (c >> 8) & 0xff;
                            b += c & 0xff;
                            n++;
                        }
                    }
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            result.setPixels(out, 0, w, 0, 0, w, h);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(("blur" + radius).getBytes());
        }
    }
}
