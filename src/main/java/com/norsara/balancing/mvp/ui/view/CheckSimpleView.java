/*
 * Toggle switch drawn as a filled thumb circle beside a rounded track outline, both painted with
 * one gradient shader. Clicks call toggle, which notifies the OnCheckedChangeListener, while
 * setChecked changes state silently. Both go through setCheckedInternal, which rebuilds the shader
 * and track with updateTrack and redraws. Geometry comes from onSizeChanged, which calls
 * updateTrack after computing sizes, so a state set before layout is drawn correctly once the view
 * is sized.
 */
package com.norsara.balancing.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.blankj.utilcode.util.ColorUtils;
import com.norsara.balancing.R;

import timber.log.Timber;

public class CheckSimpleView extends View implements Checkable {

    private RectF trackRect;
    private Paint paint;
    private int[] gradientColors;
    private boolean checked;
    private int centerX;
    private int centerY;
    private int thumbRadius;
    private int trackWidth;
    private int halfHeight;

    private OnCheckedChangeListener checkedListener;

    public CheckSimpleView(Context context) {
        this(context, null);
    }

    public CheckSimpleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckSimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        trackRect = new RectF();
        gradientColors = new int[2];
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.e("---");
                toggle();
            }
        });
    }

    private void updateTrack() {
        // Checked uses the two theme colors, unchecked a flat light grey. Example for a view 200
        // by 80: halfHeight 40, trackWidth 80, thumbRadius 20, centre (100, 40). Checked gives a
        // gradient from x 40 to 80 and a track from x 60 to 120. Unchecked gives a track from x 80
        // to 140. Both tracks span y 30 to 50.
        gradientColors[0] = checked ? ColorUtils.getColor(R.color.colorPrimaryDark) : Color.LTGRAY;
        gradientColors[1] = checked ? ColorUtils.getColor(R.color.colorPrimary) : Color.LTGRAY;

        LinearGradient gradient = new LinearGradient(checked ? trackWidth / 2 : 0, 0, checked ? trackWidth : trackWidth / 2, halfHeight, gradientColors,
                null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        if (checked) {
            trackRect.set(centerX - thumbRadius * 2, centerY - thumbRadius / 2, centerX + thumbRadius , centerY + thumbRadius / 2);
        } else {
            trackRect.set(centerX - thumbRadius , centerY - thumbRadius / 2, centerX + thumbRadius * 2, centerY + thumbRadius / 2);
        }

    }

    /**
     * Lets a caller choose whether the listener fires; it receives the new state only when notify
     * is true.
     */
    public void setCheckedInternal(boolean checked, boolean notify) {
        this.checked = checked;
        updateTrack();
        invalidate();
        if (checkedListener != null && notify) {
            checkedListener.onCheckedChanged(this, this.checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setCheckedInternal(checked, false);
    }

    @Override
    public void toggle() {
        setCheckedInternal(!isChecked(), true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One Paint serves both shapes, so style and stroke width are reset before each shape. The
        // thumb sits one radius right of centre when checked and one radius left otherwise, for
        // example x 120 or 80 in the 200-wide example.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(thumbRadius);
        if (checked) {
            canvas.drawCircle(centerX + thumbRadius, centerY, thumbRadius, paint);
        } else {
            canvas.drawCircle(centerX - thumbRadius, centerY, thumbRadius, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRoundRect(trackRect, thumbRadius / 2, thumbRadius / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        halfHeight = h / 2;
        trackWidth = halfHeight * 2;
        thumbRadius = halfHeight / 2;
        centerX = w / 2;
        centerY = halfHeight;

        // updateTrack reads the sizes assigned above, so it must run after them. The track is one
        // radius thick and three radii long.
        updateTrack();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        this.checkedListener = l;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckSimpleView view, boolean isChecked);
    }
}
