/*
 * Touch offsets from the centre are clamped to the ring in move, kept in knobX and knobY for
 * onDraw, and turned into the three reported values; a press is bracketed by isPress(true) and
 * isPress(false), with the knob reset before the final report.
 */
package com.norsara.balancing.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;
import com.norsara.balancing.R;

/**
 * The remote-control stick. While pressed it reports, for each move, the stick's direction
 * (tempAngle, 0..359 degrees clockwise from straight ahead), its deflection (angle, 0..100 % of
 * the radius) and its forward speed (speed, -100..100, negative backwards). Released, it
 * springs back to the centre and reports all zero.
 */
public class SteeringWheelNewView extends View {
    public interface OnStatusChangedListener {
        void onStatusChanged(SteeringWheelNewView view, int tempAngle, int angle, int speed);

        void isPress(boolean isPress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnStatusChangedListener listener;
    private float knobX;
    private float knobY;

    public SteeringWheelNewView(Context context) {
        this(context, null);
    }

    public SteeringWheelNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // The ring uses 80 % of half the shorter side: a 400 by 300 view gives a radius of 120
        // pixels, and the knob a third of that.
        return Math.min(getWidth(), getHeight()) / 2f * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius(), paint);
        paint.setColor(ArmsUtils.getColor(getContext(), R.color.colorPrimary));
        canvas.drawCircle(cx + knobX, cy + knobY, radius() / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getAction()) {
            // Returning true for ACTION_DOWN keeps the MOVE and UP events of the same gesture
            // coming to this view.
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.isPress(true);
                }
                move(dx, dy);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = 0;
                knobY = 0;
                invalidate();
                if (listener != null) {
                    listener.onStatusChanged(this, 0, 0, 0);
                    listener.isPress(false);
                }
                return true;
            default:
                return false;
        }
    }

    private void move(float dx, float dy) {
        float distance = (float) Math.hypot(dx, dy);
        float radius = radius();
        // A touch beyond the ring is pulled back along the same direction: offset (300, 400) is
        // 500 away, so with radius 120 it becomes (72, 96).
        if (distance > radius) {
            dx = dx * radius / distance;
            dy = dy * radius / distance;
            distance = radius;
        }
        knobX = dx;
        knobY = dy;
        invalidate();
        // atan2(dx, -dy) counts from straight up, clockwise on screen: right gives 90, straight
        // down 180, left -90, which adding 360 and taking the remainder turns into 270.
        int tempAngle = ((int) Math.round(Math.toDegrees(Math.atan2(dx, -dy))) + 360) % 360;
        // A radius of zero, as before layout, reports 0 instead of dividing by it.
        int angle = radius <= 0 ? 0 : Math.round(distance * 100 / radius);
        // Screen y grows downwards, hence -dy: the clamped (72, 96) above gives angle 100 and
        // speed -80, backwards.
        int speed = radius <= 0 ? 0 : Math.round(-dy * 100 / radius);
        if (listener != null) {
            listener.onStatusChanged(this, tempAngle, angle, speed);
        }
    }
}
