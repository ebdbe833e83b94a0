package com.coorchice.library;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.coorchice.library.utils.LogUtils;

/**
 * Stand-in for SuperTextView (not served): a TextView with a rounded solid background and
 * stroke, a press text colour, one icon drawn centred (no text) or at the start (with text) in
 * a given size and tint, and a blinking mode while not "steady".
 */
public class SuperTextView extends TextView {
    private final GradientDrawable background = new GradientDrawable();
    private Drawable drawable;
    private int drawableWidth = -1;
    private int drawableHeight = -1;
    private Integer drawableTint;
    private ObjectAnimator blink;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corners are fixed at 8dp; SuperTextView starts with none and sets them through
        // setCorner.
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
    }

    public SuperTextView setDrawable(int drawableRes) {
        drawable = drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes).mutate();
        applyTint();
        invalidate();
        return this;
    }

    public SuperTextView setIconResource(int drawableRes) {
        return setDrawable(drawableRes);
    }

    public SuperTextView setDrawableWidth(float width) {
        drawableWidth = (int) width;
        invalidate();
        return this;
    }

    public SuperTextView setDrawableHeight(float height) {
        drawableHeight = (int) height;
        invalidate();
        return this;
    }

    public SuperTextView setDrawableTint(int color) {
        drawableTint = color;
        applyTint();
        invalidate();
        return this;
    }

    public SuperTextView setSolidColor(int color) {
        background.setColor(color);
        setBackground(background);
        return this;
    }

    public SuperTextView setStrokeColor(int color) {
        // Stroke width is fixed at 1dp. SuperTextView takes it from setStrokeWidth, which starts
        // at zero, so no stroke shows there until it is set.
        background.setStroke((int) getResources().getDisplayMetrics().density, color);
        setBackground(background);
        return this;
    }

    public SuperTextView setPressTextColor(int color) {
        int normal = getCurrentTextColor();
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{color, normal}));
        return this;
    }

    /** Not steady: the view blinks until set steady again. */
    public SuperTextView setSteady(boolean steady) {
        if (steady && blink != null) {
            blink.cancel();
            blink = null;
            setAlpha(1f);
        } else if (!steady && blink == null) {
            blink = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
            blink.setDuration(600).setRepeatCount(ValueAnimator.INFINITE);
            blink.setRepeatMode(ValueAnimator.REVERSE);
            blink.start();
        }
        return this;
    }

    private void applyTint() {
        if (drawable != null && drawableTint != null) {
            drawable.setColorFilter(drawableTint, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable != null) {
            int w = drawableWidth > 0 ? drawableWidth : drawable.getIntrinsicWidth();
            int h = drawableHeight > 0 ? drawableHeight : drawable.getIntrinsicHeight();
            int top = (getHeight() - h) / 2;
            int left = getText().length() == 0 ? (getWidth() - w) / 2 : getPaddingLeft();
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
            if (getText().length() > 0) {
                canvas.save();
                canvas.translate(w / 2f, 0);
                super.onDraw(canvas);
                canvas.restore();
            } else {
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
        if (LogUtils.DEBUG) {
            Log.d("SuperTextView", "drawn " + getText());
        }
    }
}
