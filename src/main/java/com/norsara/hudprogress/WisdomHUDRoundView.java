package com.norsara.hudprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose draw is clipped to a configurable rounded path.
 *
 * <p>Clipping is recomputed only when the size/radius changes, so
 * redraws stay cheap.  Set the radius with {@link #setCornerRadius(int)}
 * and the corner mask with {@link #setRoundMode(int)}.
 */
public class WisdomHUDRoundView extends RelativeLayout {

    // ---------------------------------------------------------------- modes
    public static final int ROUND_MODE_NONE      = 0;
    public static final int ROUND_MODE_ALL       = 1;
    public static final int ROUND_MODE_LEFT      = 2;
    public static final int ROUND_MODE_TOP       = 3;
    public static final int ROUND_MODE_RIGHT     = 4;
    public static final int ROUND_MODE_BOTTOM    = 5;

    // ---------------------------------------------------------------- state
    private Path clipPath;
    private int roundMode = ROUND_MODE_ALL;
    private int cornerRadius;
    /**
     * Cache key for the path. lastRadius starts at 0 while construction sets the radius to 15, so
     * the first draw always builds the path.
     */
    private int lastRadius;

    private int lastWidth;
    private int lastHeight;

    public WisdomHUDRoundView(Context context) {
        super(context);
        initPath();
    }

    public WisdomHUDRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    // ---------------------------------------------------------------- clipping
    /** Rebuild {@link #clipPath} for the current size and radius. Idempotent. */
    private void updateClipPath() {
        // roundMode is not part of this check; setRoundMode clears lastWidth instead.
        if (getWidth() == lastWidth && getHeight() == lastHeight && lastRadius == cornerRadius) {
            // nothing to do
        } else {
            lastWidth = getWidth();
            lastHeight = getHeight();
            lastRadius = cornerRadius;
            // Reset before adding, so shapes from earlier sizes do not pile up.
            clipPath.reset();

            switch (roundMode) {
                case ROUND_MODE_ALL: {
                    // four-corner rounded rectangle
                    RectF rect = new RectF(0.0f, 0.0f, lastWidth, lastHeight);
                    clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
                    break;
                }
                // The radii arrays below give an x,y pair per corner, in the order top-left,
                // top-right, bottom-right, bottom-left.
                case ROUND_MODE_TOP: {
                    RectF rect = new RectF(0.0f, 0.0f, lastWidth, lastHeight);
                    // only the top two corners are rounded
                    clipPath.addRoundRect(
                            rect,
                            new float[]{
                                    cornerRadius, cornerRadius,
                                    cornerRadius, cornerRadius,
                                    0.0f, 0.0f, 0.0f, 0.0f
                            },
                            Path.Direction.CW);
                    break;
                }
                case ROUND_MODE_RIGHT: {
                    RectF rect = new RectF(0.0f, 0.0f, lastWidth, lastHeight);
                    // only the right two corners
                    clipPath.addRoundRect(
                            rect,
                            new float[]{
                                    0.0f, 0.0f,
                                    cornerRadius, cornerRadius,
                                    cornerRadius, cornerRadius,
                                    0.0f, 0.0f
                            },
                            Path.Direction.CW);
                    break;
                }
                case ROUND_MODE_BOTTOM: {
                    RectF rect = new RectF(0.0f, 0.0f, lastWidth, lastHeight);
                    // only the bottom two corners
                    clipPath.addRoundRect(
                            rect,
                            new float[]{
                                    0.0f, 0.0f, 0.0f, 0.0f,
                                    cornerRadius, cornerRadius,
                                    cornerRadius, cornerRadius
                            },
                            Path.Direction.CW);
                    break;
                }
                case ROUND_MODE_LEFT: {
                    RectF rect = new RectF(0.0f, 0.0f, lastWidth, lastHeight);
                    // only the left two corners (top-left + bottom-left)
                    clipPath.addRoundRect(
                            rect,
                            new float[]{
                                    cornerRadius, cornerRadius,
                                    0.0f, 0.0f,
                                    0.0f, 0.0f,
                                    cornerRadius, cornerRadius
                            },
                            Path.Direction.CW);
                    break;
                }
                // NONE and any unlisted mode leave the path empty after the reset above.
                default:
                    break;
            }
        }
    }

    /** Configure the internal clip path once at construction time. */
    private void initPath() {
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        // 15 is in pixels, not dp, so the visible rounding changes with screen density.
        setCornerRadius(15);
        // Without a background the layout would skip draw() and only dispatch to its children.
        setWillNotDraw(false);
    }

    // ---------------------------------------------------------------- draw
    /** Draw through a rounded-rect clip. Falls back to the default draw when NONE. */
    @Override
    public void draw(Canvas canvas) {
        if (roundMode != ROUND_MODE_NONE) {
            // Saving and restoring keeps the clip to this view's own drawing, so siblings drawn
            // later on the same canvas are not clipped.
            int savedCount = canvas.save();
            // The path is built here because the final size is known only after layout.
            updateClipPath();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(savedCount);
        } else {
            super.draw(canvas);
        }
    }

    // ---------------------------------------------------------------- options
    /** Set the corner radius in pixels. Triggers a path rebuild on next draw. */
    public void setCornerRadius(int radiusPx) {
        // Nothing is invalidated here. The new radius shows on the next draw.
        cornerRadius = radiusPx;
    }

    /** Pick one of {@link #ROUND_MODE_NONE}/{@link #ROUND_MODE_ALL}/etc. */
    public void setRoundMode(int mode) {
        // No redraw is requested here either; clearing the cached width rebuilds the path.
        roundMode = mode;
        lastWidth = -1;
    }
}
