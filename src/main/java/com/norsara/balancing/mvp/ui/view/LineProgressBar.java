/*
 * A custom view that first paints a light-grey rounded track across its full size, then paints a
 * colorPrimary rounded bar from the left, whose width is the view's width scaled by progress over
 * max.
 */
package com.norsara.balancing.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;
import com.norsara.balancing.R;

/**
 * A horizontal bar filled to progress out of max.
 */
public class LineProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private float max = 100;

    public LineProgressBar(Context context) {
        this(context, null);
    }

    public LineProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress, float max) {
        // A max of zero or less becomes 1, so onDraw never divides by zero.
        this.max = max <= 0 ? 1 : max;
        // Clamps to 0..max. For example, (150, 100) fills the bar and (-5, 100) empties it.
        this.progress = Math.max(0, Math.min(progress, this.max));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives both ends a round cap.
        float radius = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(ArmsUtils.getColor(getContext(), R.color.colorPrimary));
        // For example, a width of 200 with progress 30 of 100 gives a filled width of 60.
        rect.set(0, 0, getWidth() * progress / max, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
