/*
 * Lays out like a LinearLayout, then resizes its first two children so that together they follow
 * the parent's height. Each onMeasure call runs the normal measure first, then resizes the
 * children through their layout params and logs the sizes. The static helpers split a measure spec
 * into mode and size by masking its top two bits.
 */
package com.norsara.balancing.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import timber.log.Timber;

public class WeatherLinearLayout extends LinearLayout {

    private final static int SPACING = 30;
    /**
     * The top two bits of an int measure spec hold the mode and the low 30 bits hold the size.
     */
    private final static int MODE_MASK = 0xC0000000;
    public final static int UNSPECIFIED = 0 << 30;
    public final static int EXACTLY = 1 << 30;
    public final static int AT_MOST = 2 << 30;

    public WeatherLinearLayout(Context context) {
        super(context);
    }

    public WeatherLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static int getMode(int measureSpec) {
        return (measureSpec & MODE_MASK);
    }

    /**
     * EXACTLY returns the spec's size; AT_MOST gives min(0, size), which is 0 for any non-negative
     * size; anything else gives 0. The results are only logged.
     */
    private int resolveMeasuredSize(int measureSpec){
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case AT_MOST:
                size = Math.min(0, size);
            break;

            case EXACTLY:
                break;

            case UNSPECIFIED:
            default:
                size = 0;
        }
        return size;
    }

    public static int getSize(int measureSpec) {
        return (measureSpec & ~MODE_MASK);
    }

    /**
     * Gives the first child 4/5 and the second child 1/5 of the parent's measured height.
     */
    protected void adjustChildHeights() {
        // With fewer than two children there is nothing to split, so the method returns before
        // logging.
        if (getChildCount() < 2) {
            return;
        }
        Timber.e("--onLayout--"+getClass().getName());
        ViewParent parent=getParent();
        if(parent!=null){
            // Takes the parent's most recent measured height. Integer division means h = 500 gives
            // 400 and 100, but h = 7 gives 5 and 1.
            int h=((ViewGroup)parent).getMeasuredHeight();
            View view1=getChildAt(0);
            LinearLayout.LayoutParams layoutParams1=(LinearLayout.LayoutParams)view1.getLayoutParams();
            layoutParams1.height= h * 4 / 5;
            view1.setLayoutParams(layoutParams1);
            View view2=getChildAt(1);
            LinearLayout.LayoutParams layoutParams2=(LinearLayout.LayoutParams)view2.getLayoutParams();
            layoutParams2.height= h / 5;
            view2.setLayoutParams(layoutParams2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling super first sets this view's own measured size before the children's heights are
        // changed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = resolveMeasuredSize(widthMeasureSpec);
        int heightSpecSize = resolveMeasuredSize(heightMeasureSpec);

        adjustChildHeights();
        Timber.e("--onMeasure--widthMeasureSpec"+ widthSpecSize + "heightMeasureSpec" + heightSpecSize);
    }
}
