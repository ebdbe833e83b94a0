/*
 * Groups bitmap helpers, lookups of resources by name, and image loading. The static helpers
 * compress, convert, round, scale and classify images and stand alone. The instance methods are
 * reached through the lazily created singleton. Each builds one ImageConfigImpl from its arguments
 * and hands it to the image loader from the given context's app component. loadBitmapSync instead
 * asks Glide for a bitmap and waits for it, and the private blur routine draws straight into an
 * ImageView.
 */
package com.norsara.balancing.mvp.ui.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutionException;

import timber.log.Timber;

public class ImageUtils2 {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static ImageUtils2 instance;

    /**
     * Copies the part of bitmapSrc that lies under finalImage into a bitmap of the view's measured
     * size, blurs it with ScriptIntrinsicBlur and shows the result. The view must already be
     * measured, since a zero width or height makes createBitmap throw. ScriptIntrinsicBlur accepts
     * only radii above 0 and up to 25.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void applyBlurToView(Activity activity, Bitmap bitmapSrc, ImageView finalImage, int blurbitmapSrcRadious) {
        //按控件的测量尺寸创建位图
        Bitmap bitmap = Bitmap.createBitmap(finalImage.getMeasuredWidth(),
                finalImage.getMeasuredHeight(),
                Bitmap.Config.RGB_565);

        //在位图上创建画布，并平移到控件所在位置
        Canvas canvas = new Canvas(bitmap);
        // Shifts drawing by the view's position, so for a view at left 40 and top 100, source
        // pixel (40, 100) lands at the bitmap's origin.
        canvas.translate(-finalImage.getLeft(), -finalImage.getTop());
        //把图片画到矩形区域
        canvas.drawBitmap(bitmapSrc, 0, 0, null);
        //RenderScript用硬件执行绘图命令
        RenderScript rs = RenderScript.create(activity);
        /**
         *   固定结构，把要处理的图片放到Allocation中，进行模糊处理，
         *   再把Allocation中的值填充到要显示的Bitmap中
         */
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, bitmap);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, overlayAlloc.getElement());
        blur.setInput(overlayAlloc);
        //设置模糊半径
        blur.setRadius(blurbitmapSrcRadious);
        // The allocation is both input and output, so the blurred pixels replace the copied ones
        // before copyTo.
        blur.forEach(overlayAlloc);
        overlayAlloc.copyTo(bitmap);
        //把模糊处理过的图片显示出来
        finalImage.setImageDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        // Released only after copyTo, once the pixels are in the bitmap.
        rs.destroy();
    }

    /**
     * 压缩图片到100kb内
     */
    public static Bitmap compressBitmap(Bitmap bmp) {
        // Lowers JPEG quality in steps of 10 until the output is at most 100 KB by integer
        // division, so up to 103423 bytes still passes (103423 / 1024 = 100), or quality is 0. The returned bitmap
        // is decoded from that JPEG, so any transparency is lost.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality runs 100, 90, and so on down to 0, so there are at most 11 passes. At 0 the loop
        // stops even if the output is still larger.
        while (baos.toByteArray().length / 1024 > 100 && options > 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();
            options -= 10;//每次都减少10
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // decodeStream reads the final JPEG bytes into a new bitmap; bmp itself is only read by
        // compress.
        Bitmap newBitmap = BitmapFactory.decodeStream(isBm, null, null);
        return newBitmap;
    }

    /**
     * Drawable转换成Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable without an intrinsic size reports -1, and createBitmap then throws, so this
        // needs a drawable that has a size.
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // 使用 ARGB_4444 颜色格式
        Bitmap.Config config = Bitmap.Config.ARGB_4444;
        // ARGB_4444 keeps alpha but stores 4 bits per channel, so colours lose precision.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    /**
     * 获取Drawable资源
     */
    public static int getDrawableResId(Context context, String name) {
        // getIdentifier returns 0 when no drawable with that name exists in the app's package.
        return context.getResources().getIdentifier(name, "drawable", context.getApplicationInfo().packageName);
    }

    /**
     * 获取mip资源
     */
    public static Drawable getMipmapDrawable(Context context, String name) {
        Drawable drawable = null;
        try {
            int mResId = context.getResources().getIdentifier(name, "mipmap", context.getApplicationInfo().packageName);
            // A missing name gives id 0, so getDrawable throws Resources.NotFoundException and the
            // catch makes the method return null.
            drawable = context.getResources().getDrawable(mResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 根据名字获取drawable图片资源
     */
    public static Drawable getDrawableByName(Context context, String resName) {
        Drawable drawable = null;
        try {
            int mResId = context.getResources().getIdentifier(resName, "drawable", context.getApplicationInfo().packageName);
            // Same lookup as getMipmapDrawable but for the drawable type; a missing name yields
            // null.
            drawable = context.getResources().getDrawable(mResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }


    /**
     * Returns the shared instance that the load methods run on; the static helpers need none.
     */
    public static ImageUtils2 getInstance() {
        if (instance == null) {
            instance = new ImageUtils2();
        }
        return instance;
    }

    public static int getResourceId(Context context, String name, String type) {
        // type is a resource type name such as drawable or mipmap; 0 means no match.
        return context.getResources().getIdentifier(name, type, context.getApplicationInfo().packageName);
    }


    /**
     * 将Bitmap设置为圆角
     */
    public static Bitmap toRoundedCorners(Bitmap originalBitmap, float roundPx) {
        // A null source is logged through Timber and returns null instead of throwing.
        if (originalBitmap == null) {
            Timber.e("the srcBitmap is null");
            return null;
        }
        //获得图片的宽高
        int bmpWidth = originalBitmap.getWidth();
        int bmpHeight = originalBitmap.getHeight();
        Bitmap roundConcerImage = null;
        //创建带有位图roundConcerImage的画布
        Canvas canvas;
        //创建画笔
        Paint paint = null;
        //创建一个渲染器
        BitmapShader mBitmapShader = null;
        // CLAMP only affects pixels outside the source, and the rect below matches the source size
        // exactly.
        mBitmapShader = new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //创建画笔
        paint = new Paint();
        //设置抗锯齿
        paint.setAntiAlias(true);
        //为画笔设置渲染器
        paint.setShader(mBitmapShader);
        //绘制圆角矩形，第二个参数是x半径，第三个参数是y半径
        RectF rect = new RectF(0f, 0f, bmpWidth, bmpHeight);
        //创建一个和原始图片一样大小的位图
        roundConcerImage = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        // The output has an alpha channel, so the area outside the rounded corners stays
        // transparent.
        canvas = new Canvas(roundConcerImage);
        // roundPx is both the x and y corner radius, so on a 100x100 bitmap a value of 50 gives a
        // circle.
        canvas.drawRoundRect(rect, roundPx, roundPx, paint);
        canvas.save();
        canvas.restore();
        return roundConcerImage;
    }

    /**
     * 得到是否为图片文件
     *
     * @param fileName 文件名
     * @return 是否为图片文件
     */
    public static boolean isImageFile(String fileName) {
        // Upper-casing makes the check case-insensitive, so "photo.Jpg" passes. Only these four
        // extensions count, and a null name throws NullPointerException.
        String fileNameUpperCase = fileName.toUpperCase();
        return fileNameUpperCase.endsWith(".PNG")
                || fileNameUpperCase.endsWith(".JPG")
                || fileNameUpperCase.endsWith(".JPEG")
                || fileNameUpperCase.endsWith(".BMP");
    }

    /**
     * 缩放Bitmap
     *
     * @param bitmap    原图
     * @param maxWidth  目标宽度
     * @param maxHeight 目标高度
     * @return 缩放后的图
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Width and height scale independently, so the aspect ratio isn't kept: 200x100 into
        // 100x100 gives factors 0.5 and 1.0.
        float scaleWidht = ((float) maxWidth / width);
        float scaleHeight = ((float) maxHeight / height);
        matrix.postScale(scaleWidht, scaleHeight);
        // The filter flag asks for bilinear filtering while scaling.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return scaledBitmap;
    }

    /**
     * placeholder also serves as the error image, and the file is center-cropped into the width
     * and height override.
     */
    public void loadLocalFileSized(final Context ctx, final ImageView view, int placeholder, final String path, int width, int height) {
        ArmsUtils.obtainAppComponentFromContext(ctx).imageLoader().loadImage(ctx,
                ImageConfigImpl.builder()
                        .filePath(new File(path))
                        .placeholder(placeholder)
                        .errorPic(placeholder)
                        .isCenterCrop(true)
                        .overrideWH(width, height)
                        .imageView(view)
                        .build());
    }

    /**
     * A bare request with no placeholder, error image, crop or size override.
     */
    public void loadLocalFile(final Context ctx, final ImageView view, final String path) {
        ArmsUtils.obtainAppComponentFromContext(ctx).imageLoader().loadImage(ctx,
                ImageConfigImpl.builder()
                        .filePath(new File(path))
                        .imageView(view)
                        .build());
    }

    /**
     * Like loadResWithListener but loads from a URL and sets isClearMemory to true. The listener
     * is attached to the request.
     */
    public void loadUrlWithListener(final Context ctx, final ImageView view, int placeholder, final String url, RequestListener requestListener) {
        ArmsUtils.obtainAppComponentFromContext(ctx).imageLoader().loadImage(ctx,
                ImageConfigImpl.builder()
                        .url(url)
                        .placeholder(placeholder)
                        .errorPic(placeholder)
                        .requestListener(requestListener)
                        .isCenterCrop(true)
                        .isClearMemory(true)
                        .imageView(view)
                        .build());
    }

    /**
     * Loads a resource id with center crop, uses placeholder as both placeholder and error image,
     * and attaches requestListener.
     */
    public void loadResWithListener(final Context ctx, final ImageView view, int placeholder, int res, RequestListener requestListener) {
        ArmsUtils.obtainAppComponentFromContext(ctx).imageLoader().loadImage(ctx,
                ImageConfigImpl.builder()
                        .resImage(res)
                        .placeholder(placeholder)
                        .errorPic(placeholder)
                        .requestListener(requestListener)
                        .isCenterCrop(true)
                        .imageView(view)
                        .build());
    }

    /**
     * Blocks the calling thread until Glide delivers the bitmap, so it must run off the main
     * thread, where Glide's get throws. Any load failure or interruption yields null.
     */
    public Bitmap loadBitmapSync(final Context ctx, String url, int width, int height) {
        try {
            return Glide.with(ctx)
                    .asBitmap()
                    .load(url)
                    .submit(width, height)
                    .get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A bare resource request with the same builder calls as loadResImage.
     */
    public void loadResource(final Context context, final ImageView imageView, int res) {
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl.builder()
                        .resImage(res)
                        .imageView(imageView)
                        .build());
    }

    /**
     * Sets a placeholder but no error image, unlike loadUrlWithError.
     */
    public void loadUrlWithPlaceholder(final Context context, final ImageView imageView, int placeholder, String url) {
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl.builder()
                        .url(url)
                        .placeholder(placeholder)
                        .imageView(imageView)
                        .build());
    }

    /**
     * size is used for both width and height, which gives a square override.
     */
    public void loadUrlSized(final Context context, final ImageView imageView, int placeholder, String url, int size) {
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl.builder()
                        .url(url)
                        .placeholder(placeholder)
                        .overrideWH(size, size)
                        .imageView(imageView)
                        .build());
    }


    /**
     * placeholder doubles as the error image, and width and height go to the override.
     */
    public void loadUrlWithError(final Context context, final ImageView imageView, int placeholder, final String path, int width, int height) {
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl.builder()
                        .url(path)
                        .placeholder(placeholder)
                        .errorPic(placeholder)
                        .overrideWH(width, height)
                        .imageView(imageView)
                        .build());
    }

    /**
     * isCircle is passed through as given, and this request sets no center-crop flag.
     */
    public void loadUrlWithListenerOnly(final Context context, final ImageView imageView, int placeholder, final String path, boolean isCircle, RequestListener requestListener) {
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl.builder()
                        .url(path)
                        .placeholder(placeholder)
                        .errorPic(placeholder)
                        .requestListener(requestListener)
                        .isCircle(isCircle)
                        .imageView(imageView)
                        .build());
    }

    /**
     * One clear flag drives both the disk-cache and the memory-cache flags of the request.
     */
    public void loadFileClearCache(final Context context, final ImageView imageView, File file, boolean clear) {
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl.builder()
                        .filePath(file)
                        .isCenterCrop(true)
                        .isClearDiskCache(clear)
                        .isClearMemory(clear)
                        .imageView(imageView)
                        .build());
    }

    /**
     * A bare URL request with no placeholder, error image or size.
     */
    public void loadUrl(final Context context, final ImageView imageView, String url) {
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl.builder()
                        .url(url)
                        .imageView(imageView)
                        .build());
    }

    /**
     * radius is handed to the loader as the blur value.
     */
    public void loadUrlBlurred(final Context context, final ImageView imageView, String url, int radius) {
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl.builder()
                        .url(url)
                        .blurValue(radius)
                        .imageView(imageView)
                        .build());
    }

    public void loadResImage(final Context context, final ImageView imageView, int res) {
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl
                        .builder()
                        .resImage(res)
                        .imageView(imageView)
                        .build()
        );
    }

    /**
     * placeholder is set as both the placeholder and the error image, unlike in loadResImage.
     */
    public void loadResWithPlaceholder(final Context context, final ImageView imageView, int placeholder, int res) {
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context,
                ImageConfigImpl
                        .builder()
                        .resImage(res)
                        .placeholder(placeholder)
                        .errorPic(placeholder)
                        .imageView(imageView)
                        .build()
        );
    }
}
