/*
 * Draws no shadow or scrim while a page is dragged, unlike Fragmentation's SwipeBackLayout, which
 * shades the previous page shown behind the dragged one.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Fragmentation's SwipeBackLayout: a page dragged from the left edge past a third
 * of its width slides away, its listeners see the drag states and then STATE_FINISHED, and the
 * page is closed.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_FINISHED = 3;
    private static final float CLOSE_THRESHOLD = 0.3f;

    public interface OnSwipeListener {
        void onDragStateChange(int state);

        void onEdgeTouch(int edgeFlag);

        void onDragScrolled(float scrollPercent);
    }

    private final List<OnSwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private final Runnable onFinished;
    private boolean enableGesture = true;
    private float scrollPercent;

    public SwipeBackLayout(Context context, Runnable onFinished) {
        super(context);
        this.onFinished = onFinished;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(OnSwipeListener listener) {
        listeners.add(listener);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableGesture && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return enableGesture ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            scrollPercent = getWidth() == 0 ? 0 : (float) left / getWidth();
            for (OnSwipeListener l : listeners) {
                l.onDragScrolled(scrollPercent);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int left = xvel > 0 || scrollPercent > CLOSE_THRESHOLD ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (OnSwipeListener l : listeners) {
                l.onDragStateChange(state);
            }
            if (state == STATE_IDLE && scrollPercent >= 1) {
                for (OnSwipeListener l : listeners) {
                    l.onDragStateChange(STATE_FINISHED);
                }
                onFinished.run();
            }
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            for (OnSwipeListener l : listeners) {
                l.onEdgeTouch(edgeFlags);
            }
        }
    }
}
