/*
 * Draws a blurred shadow behind a FrameLayout's children and pads the children inward so the
 * shadow stays visible around them. Attributes read once in the constructor set the color, blur
 * radius, offsets, the sides that get a shadow and the shape. onMeasure turns these into the
 * shadow rectangle and the padding, and onDraw paints a transparent rectangle or circle in that
 * rectangle with a shadow layer. The color and radius setters store the new value, then request a
 * new layout and a redraw.
 */
package com.norsara.balancing.mvp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.norsara.balancing.R;

public class FlShadowLayout extends FrameLayout {

    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Area the shadow-casting shape fills; each onMeasure recomputes it, and it stays empty until
     * the first measure.
     */
    private RectF shadowBounds = new RectF();
    private int shadowColor = 0;//阴影颜色
    private float shadowRadius = 0;//阴影模糊扩散半径
    private float shadowDx = 0, shadowDy = 0; // 阴影偏移量
    /**
     * Bit mask built from the SIDE_* flags below.
     */
    private int shadowSide = SIDE_ALL;//阴影显示在哪几边
    private int shadowShape = SHAPE_RECTANGLE;//阴影的形状

    /**
     * Each side occupies its own hexadecimal digit, so sides can be OR-ed together and tested with
     * a mask; SIDE_ALL is 0x1111.
     */
    public static final int SIDE_LEFT = 0x0_0001;
    public static final int SIDE_TOP = 0x0_0010;
    public static final int SIDE_RIGHT = 0x0_0100;
    public static final int SIDE_BOTTOM = 0x0_1000;
    public static final int SIDE_ALL = SIDE_LEFT | SIDE_TOP | SIDE_RIGHT | SIDE_BOTTOM;

    /**
     * onDraw compares the shape by equality, so any value other than these two draws no shadow.
     */
    public static final int SHAPE_RECTANGLE = 0x0_0001;//矩形
    public static final int SHAPE_CIRCLE = 0x0_0010;//圆形

    public FlShadowLayout(Context context) {
        this(context, null);
    }

    public FlShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Adds 0.5 so a later int cast rounds, e.g. 5dp at density 2 gives 10.5 and casts to 10;
     * dpToPx(0) therefore yields 0.5, the default used for the dimensions below.
     */
    private float dpToPx(float dpValue) {
        return dpValue * getContext().getResources().getDisplayMetrics().density + 0.5f;
    }

    private void initAttributes(AttributeSet attrs) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//使用软件绘制层，阴影才能显示
        // FrameLayout skips onDraw by default; this makes onDraw run so the shadow gets painted.
        setWillNotDraw(false);

        TypedArray attr =
                getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (attr != null) {
            shadowColor = attr.getColor(R.styleable.ShadowLayout_shadowColor, getContext().getResources().getColor(android.R.color.black));
            shadowRadius = attr.getDimension(R.styleable.ShadowLayout_shadowRadius, dpToPx(0));
            shadowDx = attr.getDimension(R.styleable.ShadowLayout_shadowDx, dpToPx(0));
            shadowDy = attr.getDimension(R.styleable.ShadowLayout_shadowDy, dpToPx(0));
            // Without these attributes, the shadow goes on all four sides and is a rectangle.
            shadowSide = attr.getInt(R.styleable.ShadowLayout_shadowSide, SIDE_ALL);
            shadowShape = attr.getInt(R.styleable.ShadowLayout_shadowShape, SHAPE_RECTANGLE);
            attr.recycle();
        }

        updatePaint();
    }

    //关键：重新设置paint
    private void updatePaint() {
        // reset clears the previous shadow layer, so the current color, radius and offsets take
        // effect on every draw.
        shadowPaint.reset();
        shadowPaint.setAntiAlias(true);
        // A transparent fill means only the shadow layer shows, not the shape itself.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updatePaint();
        if(shadowShape == SHAPE_RECTANGLE){
            canvas.drawRect(shadowBounds, shadowPaint);
        }else if(shadowShape == SHAPE_CIRCLE){
            float cX = shadowBounds.centerX();
            float cY = shadowBounds.centerY();
            // The circle fits the smaller side, e.g. bounds of 200 by 100 give radius 50 centered
            // in the rectangle.
            float radius = Math.min(shadowBounds.width(),shadowBounds.height()) / 2;
            canvas.drawCircle(cX,cY,radius,shadowPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 阴影区域宽度为模糊半径再加5dp
        float padding = shadowRadius + dpToPx(5);
        // Example: radius 8px at density 2 gives padding 18.5; with SIDE_ALL and a width of 300,
        // the bounds run from 18.5 to 281.5 and the left padding is 18.
        float right = getMeasuredWidth();
        float bottom = getMeasuredHeight();
        getWidth();

        float left = 0, top = 0;
        int paddingTop = 0, paddingLeft = 0, paddingRight = 0, paddingBottom = 0;

        // 1、阴影在哪一边才设置对应的padding，以及绘制的有效范围
        if ((shadowSide & SIDE_LEFT) == SIDE_LEFT) {// 阴影在左边
            left = padding;
            paddingLeft = (int) padding;
        }
        if ((shadowSide & SIDE_TOP) == SIDE_TOP) {// 阴影在上面
            top = padding;
            paddingTop = (int) padding;
        }
        if ((shadowSide & SIDE_RIGHT) == SIDE_RIGHT) {// 阴影在右边
            right = getMeasuredWidth() - padding;
            paddingRight = (int) padding;
        }
        if ((shadowSide & SIDE_BOTTOM) == SIDE_BOTTOM) {// 阴影在下面
            bottom = getMeasuredHeight() - padding;
            paddingBottom = (int) padding;
        }
        // 2、减去y轴偏移的大小（否则上下左右间距不一样，居中显示的话则看起来不居中）
        if (shadowDy != 0) {
            bottom -= shadowDy;
            paddingBottom += (int) shadowDy;
        }
        // 3、减去x轴偏移的大小
        if (shadowDx != 0) {
            right -= shadowDx;
            paddingRight += (int) shadowDx;
        }
        // 4、计算阴影的有效范围
        shadowBounds.left = left;
        shadowBounds.top = top;
        shadowBounds.right = right;
        shadowBounds.bottom = bottom;

        // 5、将padding设置给真正的子View
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    //设置阴影的颜色
    public void setShadowColor(int color){
        this.shadowColor = color;
        // requestLayout makes onMeasure recompute bounds and padding from the new value;
        // postInvalidate schedules the redraw and may be called from any thread.
        this.requestLayout();
        this.postInvalidate();
    }

    //设置阴影的模糊范围
    public void setShadowRadius(float radius){
        this.shadowRadius = radius;
        this.requestLayout();
        this.postInvalidate();
    }
}
