/*
 * Shows a horizontal hue picker: a rounded track filled with a linear gradient through seven
 * colours from red back to red, and a thumb plus dot in the chosen colour, placed from that
 * colour's hue. A touch x maps to a colour by linear interpolation between the two nearest
 * gradient stops, the inverse of the hue-based placement. While the finger is down the parent is
 * asked not to intercept, and on ACTION_UP the colour goes to ColorChangeListener. onSizeChanged
 * derives the track size from the height and rebuilds the shader, which depends on the width.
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
import android.view.MotionEvent;
import android.view.View;

/**
 * 色带 view
 */
public class ColorSeekView extends View {
    /**
     * Set to a sixth of the height; also used as the thumb radius, and twice it as the track
     * height.
     */
    private float trackInset;
    private float trackHeight;
    private float thumbRadius;
    private RectF trackBounds = new RectF();
    private RectF thumbBounds = new RectF();
    private int color;
    private int[] linearColors;
    private ColorChangeListener colorListener;
    /** 画出渐变色线条 */
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 渐变色长条小滑块及表示所选颜色的小圆圈  */
    private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float spareOffset;

    public ColorSeekView(Context context) {
        this(context, null);
    }

    public ColorSeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onDraw sets the thumb paint to the chosen colour on every draw.
        setThumbColor(Color.WHITE);
        // This first call creates linearColors through getLinearColors, which positionToColor
        // reads directly; the width is still 0, so onSizeChanged rebuilds the gradient.
        updateShader();
    }

    private int lerpChannel(int start, int end, float per) {
        // Rounds the offset between two channel values: start 255, end 0 and per 0.25 give 255 +
        // round(-63.75) = 191.
        return start + Math.round(per * (end - start));
    }

    private void updateShader() {
        // The colours spread evenly between the inset ends, and CLAMP repeats the end colours
        // beyond them.
        Shader shader = new LinearGradient(trackInset, 0, getWidth() - trackInset, getHeight(), getLinearColors(), null,
                Shader.TileMode.CLAMP);
        trackPaint.setShader(shader);
    }

    public void setColorListener(ColorChangeListener colorListener) {
        this.colorListener = colorListener;
    }

    protected float colorToPosition(int color, float r, float trackHeight) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue is reversed: red (hue 0) maps to the right end and blue (240) to a third of the way,
        // matching the order of the gradient stops.
        float percent = (360 - hsv[0]) / 360;
        return r + percent * (getWidth() - r * 2);
    }

    protected int positionToColor(float x, float r, float trackHeight) {
        float pos = x - r;
        float range = getWidth() - r * 2;
        // With width 600 and r 20 the range is 560; x 160 gives per 0.25 and rangePer 1.5, so the
        // colour lies halfway between magenta and blue.
        float per = pos / range;
        // A touch left of the track gives the start of the first segment, and one right of it
        // gives the last colour. per must stay below 1 so that colorIndex + 1 stays in range.
        if (per <= 0) {
            per = 0.001f;
        }
        if (per >= 1) {
            return linearColors[linearColors.length - 1];
        }
        float rangePer = per * (linearColors.length - 1);
        int colorIndex = (int) rangePer;
        float offset = rangePer - colorIndex;
        int a = lerpChannel(Color.alpha(linearColors[colorIndex]), Color.alpha(linearColors[colorIndex + 1]),
                offset);
        int rs = lerpChannel(Color.red(linearColors[colorIndex]), Color.red(linearColors[colorIndex + 1]),
                offset);
        int gs = lerpChannel(Color.green(linearColors[colorIndex]), Color.green(linearColors[colorIndex + 1]),
                offset);
        int bs = lerpChannel(Color.blue(linearColors[colorIndex]), Color.blue(linearColors[colorIndex + 1]),
                offset);
        return Color.argb(a, rs, gs, bs);
    }

    public int getColor() {
        return color;
    }

    protected int[] getLinearColors() {
        if (linearColors == null) {
            int[] colors = new int[7];
            colors[0] = 0xffff0000; 
            colors[1] = 0xffff00ff; 
            colors[2] = 0xff0000ff; 
            colors[3] = 0xff00ffff; 
            colors[4] = 0xff00ff00; 
            colors[5] = 0xffffff00; 
            colors[6] = 0xffff0000; 
            linearColors = colors;
        }
        return linearColors;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // For a height of 120 the inset is 20 and the track spans y 80 to 100, with corners
        // rounded by the inset.
        trackBounds.set(trackInset, getHeight()-trackHeight, getWidth() - trackInset, getHeight() - thumbRadius);
        canvas.drawRoundRect(trackBounds, thumbRadius, thumbRadius, trackPaint);
        float cx = colorToPosition(color, trackInset, trackHeight);
        // The thumb spans y from one to three insets, and the dot sits on its lower edge with a
        // third of the inset as radius.
        thumbBounds.set(cx - thumbRadius, thumbRadius, cx + thumbRadius, thumbRadius*3);
        float mR = thumbRadius/3;
        thumbPaint.setColor(color);
        canvas.drawCircle(cx, thumbRadius*3, mR, thumbPaint);
        canvas.drawRoundRect(thumbBounds,  5, 5, thumbPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Integer division before the float assignment, so a height of 125 gives 20.
        trackInset = h / 6;
        thumbRadius = trackInset;
        trackHeight = trackInset * 2;


        updateShader();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action but ACTION_UP, including ACTION_CANCEL, updates the colour and blocks the
        // parent; only ACTION_UP releases the parent and notifies.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            color = positionToColor(event.getX(), trackInset, trackHeight);
            updateShader();
            invalidate();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            color = positionToColor(event.getX(), trackInset, trackHeight);
            updateShader();
            invalidate();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            if (colorListener != null) {
                colorListener.onColorChanged(color);
            }
        }
        return true;
    }

    /**
     * Unlike a drag, which notifies only on lift, this notifies the listener at once.
     */
    public void setColor(int c) {
        color = c;
        if (colorListener != null) {
            colorListener.onColorChanged(c);
        }
        updateShader();
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    public interface ColorChangeListener {

        void onColorChanged(int color);
    }
}
