package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for BubbleSeekBar (not served): a slider from min to max with optional section texts
 * under it; dragging reports progress, and lifting the finger reports the final value.
 */
public class BubbleSeekBar extends View {
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0;
    private float max = 100;
    private float progress;
    private int sectionCount = 10;
    private SparseArray<String> sectionTexts = new SparseArray<>();
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Only min and max can be set through this builder; the library's builder carries every
     * attribute of the bar.
     */
    public BubbleConfigBuilder getConfigBuilder() {
        return new BubbleConfigBuilder();
    }

    public final class BubbleConfigBuilder {
        private float newMin = min;
        private float newMax = max;

        public BubbleConfigBuilder min(float min) {
            newMin = min;
            return this;
        }

        public BubbleConfigBuilder max(float max) {
            newMax = max;
            return this;
        }

        public void build() {
            min = newMin;
            max = newMax;
            progress = clamp(progress);
            invalidate();
        }
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setProgress(float value) {
        progress = clamp(value);
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, false);
            listener.getProgressOnFinally(this, getProgress(), progress, false);
        }
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customArray) {
        sectionTexts = customArray.onCustomize(sectionCount, sectionTexts);
        if (sectionTexts.size() > 1) {
            sectionCount = sectionTexts.size() - 1;
        }
        invalidate();
    }

    /** Redraws the value under the thumb once a scrolling container has moved the bar. */
    public void correctOffsetWhenContainerOnScrolling() {
        // This stub draws no bubble, so there is no offset to correct; the library uses this call
        // to move its floating bubble window with the scrolled bar.
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + 16 * getResources().getDisplayMetrics().density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float y = getHeight() / 3f;
        float x = trackLeft() + (max > min ? (progress - min) / (max - min) : 0) * (trackRight() - trackLeft());
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawLine(trackLeft(), y, x, y, paint);
        canvas.drawCircle(x, y, 8 * density, paint);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < sectionTexts.size(); i++) {
            String text = sectionTexts.valueAt(i);
            float sx = trackLeft() + sectionTexts.keyAt(i) * (trackRight() - trackLeft()) / Math.max(1, sectionCount);
            canvas.drawText(text, sx - paint.measureText(text) / 2, getHeight() - 4 * density, paint);
        }
        if (sectionTexts.size() == 0) {
            String text = String.valueOf(getProgress());
            canvas.drawText(text, x - paint.measureText(text) / 2, getHeight() - 4 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackRight() <= trackLeft()) {
            return false;
        }
        // Any touch on the bar moves the thumb to the finger; by default the library only drags
        // when the thumb itself is touched.
        float fraction = (event.getX() - trackLeft()) / (trackRight() - trackLeft());
        progress = clamp(min + fraction * (max - min));
        getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.getProgressOnActionUp(this, getProgress(), progress);
                listener.getProgressOnFinally(this, getProgress(), progress, true);
            }
        }
        invalidate();
        return true;
    }
}
