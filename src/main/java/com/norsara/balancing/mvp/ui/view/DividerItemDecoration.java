/*
 * Draws dividers between RecyclerView items as a list separator or a grid line. A divider can come
 * from one of three constructors: the theme's list divider, a drawable resource, or a plain colour
 * fill. getItemOffsets reserves space on the right and/or bottom of each item, and onDraw paints
 * into that same space. For grid layouts, getSpanCount and two position tests decide which sides a
 * cell reserves. The orientation field, set through setOrientation, selects which of these paths
 * both callbacks follow.
 */
package com.norsara.balancing.mvp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * These three values are the only ones setOrientation accepts.
     */
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;
    public static final int GRID_LIST = 2;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Width in pixels of the reserved gap and of each painted bar; the theme-based constructor
     * keeps this default of 2.
     */
    private int dividerSize = 2;

    /**
     * Set only by the colour constructor; when non-null, each bar is filled with a rectangle.
     */
    private Paint paint;

/**
 * Null when the colour constructor was used; otherwise each bar's bounds are set and it draws
 * itself.
 */
private Drawable divider;

    //方向
    private int orientation;

    public void setOrientation(int orientation) {
        // Rejects anything outside 0..2, so the switch in getItemOffsets and the branches in
        // onDraw see only the three known modes.
        if (orientation < 0 || orientation > GRID_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    public DividerItemDecoration(Context context, int orientation) {
        setOrientation(orientation);
        // Reads android:listDivider from the context's theme; dividerSize stays at its default
        // instead of the drawable's height.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        setOrientation(orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The bar thickness follows the drawable, so a drawable 1 pixel tall gives 1-pixel gaps.
        dividerSize = divider.getIntrinsicHeight();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        setOrientation(orientation);
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }


    /**
     * Paints a bar under each attached child, spanning the parent's width inside its padding; the
     * bar's top is the child's bottom plus its bottom margin.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Paints a bar to the right of each attached child, spanning the parent's height inside its
     * padding, starting after the child's right margin.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

/**
 * Returns -1 for any other layout manager. The two position tests below then return false without
 * using it, so such cells reserve both sides.
 */
private int getSpanCount(RecyclerView parent) {
    // 列数
    int spanCount = -1;
    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
        spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
    }
    return spanCount;
}

    /**
     * 是否是最后一行或一列
     *
     * @param parent     RecyclerView
     * @param pos        itemPosition
     * @param spanCount  总列数
     * @param childCount 子项总数
     */
    private boolean isLastRowOrColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (((GridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                // In a vertical grid every spanCount-th item ends a row; with 3 spans positions 2,
                // 5 and 8 match.
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                // Rounds the count down to a multiple of spanCount; with 10 items in 3 spans that
                // is 9, so only position 9 is flagged, while 9 items flags none.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)// 如果是最后一列，则不需要绘制右边
                    return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                // 如果是最后一列，则不需要绘制右边
                if (pos >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否底部边缘
     * @param parent     RecyclerView
     * @param pos        itemPosition
     * @param spanCount  总列数
     * @param childCount 子项总数
     */
    private boolean isBottomEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // After this, childCount is the first position of the last row: with 10 items in 3
            // spans only position 9 is flagged, with 9 items positions 6 to 8.
            childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            //纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                //如果是最后一行，则不需要绘制底部
                if (pos >= childCount - childCount % spanCount) {
                    return true;
                }
            } else {
                //如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            //纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                //如果是最后一行，则不需要绘制底部
                if (pos >= childCount) {
                    return true;
                }
            } else {
                //如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the layout position, and compares it with the adapter count, so only the final
        // adapter item loses its gap.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int count = parent.getAdapter().getItemCount();
        switch (orientation) {
            case HORIZONTAL_LIST:
                // Horizontal-list mode reserves a bottom gap; with 5 items, positions 0 to 3 get
                // dividerSize and position 4 gets 0.
                outRect.set(0, 0, 0, position != count - 1 ? dividerSize : 0);
                break;
            case VERTICAL_LIST:
                // Vertical-list mode reserves the gap on the right instead, with the same rule for
                // the last item.
                outRect.set(0, 0, position != count - 1 ? dividerSize : 0, 0);
                break;
            case GRID_LIST:
                int spanCount = getSpanCount(parent);
                // Bottom-edge cells reserve only a right gap; every other grid cell reserves both
                // right and bottom.
                if (isBottomEdge(parent, position, spanCount, count)) {
                    // 最后一行，需要绘制右侧
                    outRect.set(0, 0, dividerSize, 0);
                } else if (isLastRowOrColumn(parent, position, spanCount, count)) {
                    // 最后一列，绘制底部和右侧
                    outRect.set(0, 0, dividerSize, dividerSize);
                } else {
                    // 绘制底部和右侧
                    outRect.set(0, 0, dividerSize, dividerSize);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // VERTICAL_LIST pairs with drawHorizontal and HORIZONTAL_LIST with drawVertical, matching
        // the sides reserved in getItemOffsets.
        if (orientation == VERTICAL_LIST) {
            drawHorizontal(c, parent);
        } else if (orientation == HORIZONTAL_LIST) {
            drawVertical(c, parent);
        } else {
            // Grid mode paints both bars for each child, filling the right and bottom space
            // reserved above.
            drawVertical(c, parent);
            drawHorizontal(c, parent);
        }
    }
}
