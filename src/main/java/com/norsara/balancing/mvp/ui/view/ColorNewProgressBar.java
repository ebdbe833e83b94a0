/*
 * Draws a speedometer-style gauge: a gradient arc over a 200-degree span starting at 170 degrees,
 * degree ticks with labels at 0, 25, 50, 75 and 100 percent of maxValue, a small gradient wedge as
 * a pointer, and the value as integer and fraction digits over a "KM/H" caption. setCurrentValues
 * starts a ViewAnimator run whose updates write progressSweep and currentValue and invalidate, and
 * onDraw derives every angle from those two fields. updateLayout runs from onMeasure and
 * onSizeChanged and must fill the radii, center, gradients and bounds before onDraw uses them.
 * onTouchEvent starts a 10 ms RxJava poll on ACTION_DOWN that turns a 500 ms press with no move
 * past 10 px into a long press, reported through LongPressListener.
 */
package com.norsara.balancing.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.norsara.balancing.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ColorNewProgressBar extends View {
    private int viewWidth;
    private int viewHeight;
    /**
     * Radius of the outer grey ring, set in updateLayout; arcRadius and tickRadius are derived
     * from it.
     */
    private int outerRadius;

    /**
     * 圆弧的半径
     */
    private int arcRadius;

    /**
     * 刻度线与其数值的半径
     */
    private int tickRadius;
    private float centerX;
    private float centerY;
    private Paint labelPaint;
    private Paint tickPaint;
    private Paint valuePaint;
    /**
     * rgb 的值
     */
    private int[] arcColors;
    /**
     * Stops for the pointer wedge's sweep gradient, spread evenly around the full circle.
     */
    private int[] ringColors;
    private PaintFlagsDrawFilter drawFilter;

    /**
     * 渐变色
     */
    private SweepGradient arcGradient;
    private SweepGradient thumbGradient;
    /**
     * Rotates both sweep gradients by startAngle so their first colour sits at the arc's start
     * instead of at 3 o'clock.
     */
    private Matrix rotationMatrix;
    private RectF arcBounds;
    /**
     * Square around the pointer wedge; updateLayout creates it and onDraw moves it with set on
     * each frame.
     */
    private RectF thumbBounds;
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 圆弧的开始的角度
     */
    private float startAngle = 170;
    /**
     * 圆弧的扫过角度
     */
    private float fullSweep = 200;
    /**
     * 进度初始为0
     */
    private float progressSweep = 0;

    /**
     * 上一次的值
     */
    private float lastValue = 0;

    /**
     * 最大刻度值
     */
    private float maxValue = 20;


    /**
     * Written both by setCurrentValues (the target) and by each animation update (the shown
     * value), so during an animation it holds the value last drawn.
     */
    private float currentValue = 0;
    /** The running value animation, cancelled when a new value comes. */
    private ViewAnimator valueAnimator;
    /**
     * Length of each value animation in milliseconds.
     */
    private int animDuration = 300;

    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private long downTime;
    /**
     * touchMoved and longPressed are read by the poll started on ACTION_DOWN; either one being
     * true ends that poll.
     */
    private boolean touchMoved = false;
    private boolean longPressed = false;
    private boolean touchEnabled = true;
    /**
     * Subscription of the long-press poll, disposed by the poll itself, by a move past the slop,
     * or by ACTION_UP and ACTION_CANCEL.
     */
    private Disposable pressDisposable;
    private LongPressListener longPressListener;

    public ColorNewProgressBar(Context context) {
        super(context, null);
        initPaints();
    }

    public ColorNewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPaints();
    }


    public ColorNewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private int dpToPx(float dip) {
        // Converts through SizeUtils, so every dp offset below scales with screen density.
        return SizeUtils.dp2px(dip);
    }


    /**
     * Called from each constructor, before any size is known; anything that depends on the size is
     * set later in updateLayout.
     */
    private void initPaints() {


        // 圆弧的渐变色
        arcColors = new int[]{
                Color.parseColor("#D4F2F2"),
                ColorUtils.getColor(R.color.colorPrimary),
                ColorUtils.getColor(R.color.colorPrimary)
        };
        // 中心圆点的渐变色
        ringColors = new int[]{
                Color.parseColor("#D4F2F2"),
                ColorUtils.getColor(R.color.colorPrimary),
                ColorUtils.getColor(R.color.colorPrimary),
                Color.parseColor("#fec804"),
                Color.parseColor("#ff4500"),
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                Color.parseColor("#D4F2F2"),
        };

        // 刻度文本
        labelPaint = new Paint();
        labelPaint.setColor(ColorUtils.getColor(R.color.colorPrimaryDark));
        labelPaint.setTextSize(dpToPx(13));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);

        // 刻度线
        tickPaint = new Paint();
        tickPaint.setColor(Color.parseColor("#E7E4E4"));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setAntiAlias(true);

        // 绘制圆弧
        arcPaint.setStrokeWidth(dpToPx(5));
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        // 绘制值的文本
        valuePaint = new Paint();
        valuePaint.setTextSize(dpToPx(45));
        valuePaint.setColor(ColorUtils.getColor(R.color.colorPrimaryDark));
        valuePaint.setAntiAlias(true);

        // 圆弧中心的圆形
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        // arcRadius is still 0 at this point; updateLayout sets the stroke width once the size is
        // known.
        thumbPaint.setStrokeWidth(arcRadius / 2);

        //对绘制的矩形边框进行了优化画出来的是比较平滑的矩形
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        rotationMatrix = new Matrix();
    }

    /**
     * True only when both axis distances are at most 10 px, inclusive: down (100,100) and move
     * (110,95) pass, while (111,100) fails.
     */
    static boolean isWithinTouchSlop(float downX, float downY, float moveX, float moveY) {
        float differenceX = Math.abs(moveX - downX);
        float differenceY = Math.abs(moveY - downY);
        return differenceX <= 10 && differenceY <= 10;
    }

    /**
     * 使用 ViewAnimator 动态改变指针和值的显示
     * @param from 当前值（开始值），
     * @param to 目标值（结束值），
     */
    private void animateValue(float from, float to, int animDuration) {
        // Cancelling first leaves one animation writing progressSweep and currentValue, so a quick
        // second value does not fight the first.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ViewAnimator
                .animate(this)
                .custom(new AnimationListener.Update() {
                    @Override
                    public void update(View target, float value) {
                        // 求出结束值占最大刻度值的比例
                        float per = value / maxValue;
                        // 圆弧扫过的角度
                        progressSweep = fullSweep * per;
                        currentValue = value;
                        // 重新绘制 view
                        target.invalidate();
                    }
                }, from, to)
                .duration(animDuration)
                .start();
    }

    /**
     * Derives every radius and the center from the size, then builds the gradients and bounds that
     * onDraw reads.
     */
    private void updateLayout(int w, int h) {


        // view 的宽度
        viewWidth = w;
        // view 的高度
        viewHeight = h;

        // 1、求出最大圆半径
        outerRadius = Math.min(w, h) / 2;
        // 2、控制刻度盘的大小, 75%
        double v = viewWidth / 2 * 0.75;
        if (outerRadius > v) {
            outerRadius = outerRadius - dpToPx(40);
        }
        // 3. 圆弧的半径
        arcRadius = outerRadius - dpToPx(2);

        //刻度底部的半径 ,控制刻度半径的大小
        tickRadius = arcRadius - dpToPx(1);

        // 4. 求出圆心点坐标
        centerY = h / 2;
        centerX = w / 2;

        // 5.渐变色，圆弧颜色渐变, 分别是圆心点的x，y坐标
        arcGradient = new SweepGradient(centerX, centerY, arcColors, null);
        // 6.指示块的渐变色
        thumbGradient = new SweepGradient(centerX, centerY, ringColors, null);
        // 7. 以圆心为中心旋转
        rotationMatrix.setRotate(startAngle, centerX, centerY);
        // 8.通过Matrix改变渐变色绘制时的角度
        arcGradient.setLocalMatrix(rotationMatrix);
        thumbGradient.setLocalMatrix(rotationMatrix);

        // 9. 圆弧绘制的边界
        arcBounds = new RectF((int) (centerX - arcRadius), (int) (centerY - arcRadius), (int) (centerX + arcRadius),
                (int) (centerY + arcRadius));

        // 10. 中心位置的小圆球的边界
        int tickCss = tickRadius / 2;
        float thumbR = tickCss;
        double radians = Math.toRadians((float) (170));
        float polarX = (float) ((double) centerX + (double) tickCss * Math.cos(radians));
        float polarY = (float) ((double) centerY + (double) tickCss * Math.sin(radians));
        thumbBounds = new RectF((int) (polarX - thumbR),
                (int) (polarY - thumbR),
                (int) (polarX + thumbR),
                (int) (polarY + thumbR));
        thumbPaint.setStrokeWidth(thumbR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes can differ from the final size; onSizeChanged runs updateLayout again
        // with the real one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        updateLayout(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getVisibility() == View.GONE) {
            return;
        }

        // 绘制刻度线和对应的值
        // 1、刻度值文本的位置
        int labelLineStart = tickRadius - dpToPx(29);
        // 2、刻度线的结束位置
        int labelMiddleLineStart = tickRadius - dpToPx(12);
        // 3、小刻度线的结束位置
        int labelSmallLineStart = tickRadius - dpToPx(3);
        // 4、中间刻度线的 宽度
        int labelLineWidth = dpToPx(8);
        // 5、带数值刻度线的 宽度
        int labelMiddleLineWidth = dpToPx(5);
        // 6、小刻度线的 宽度
        int labelSmallLineWidth = dpToPx(1);
        // 当前值
        int nowTickCount = (int) progressSweep;
        // Absolute pointer angle, which passes 360 once the sweep exceeds 190 degrees: a full
        // sweep of 200 gives 370, which is the 10-degree end of the arc.
        int reverseTick = 170 + nowTickCount;
        tickPaint.setColor(Color.parseColor("#CECCCC"));
        tickPaint.setStrokeWidth(1);
        // 画最外层的灰色的圆环
        canvas.drawCircle(centerX, centerY, outerRadius, tickPaint);
        tickPaint.setColor(ColorUtils.getColor(R.color.colorPrimary));
        tickPaint.setStrokeWidth(2);
        //画最外侧的亮黄色圈
        canvas.drawCircle(centerX, centerY, labelMiddleLineStart, tickPaint);

        // 画中心位置的小圆球
        int tickCss = tickRadius / 2;
        float thumbR = tickCss;
        // cos and sin take angles above 360 as they are, so the pointer needs no wrap.
        double radians = Math.toRadians(reverseTick);
        float polarX = (float) ((double) centerX + (double) tickCss * Math.cos(radians));
        float polarY = (float) ((double) centerY + (double) tickCss * Math.sin(radians));
        thumbBounds.set((int) (polarX - thumbR),
                (int) (polarY - thumbR),
                (int) (polarX + thumbR),
                (int) (polarY + thumbR));
        thumbPaint.setStrokeWidth(thumbR);
        thumbPaint.setShader(thumbGradient);
        // A 6-degree wedge centered on the pointer angle, filled from the wedge circle's center.
        canvas.drawArc(thumbBounds, 170 + nowTickCount - 3, 6, true, thumbPaint);


        // Skipping 11 through 169 leaves 170 to 360 plus 0 to 10, the 200-degree span that wraps
        // through 0 at 3 o'clock.
        for (int i = 0; i <= 360; i++) {
            if (i > 10 && i < 170) {
                continue;
            }
            // Past 360 all of 170 to 360 is lit and only part of 0 to 10; a sweep of 195 gives
            // reverseTick 365 and lights 0 through 5.
            if (reverseTick > 360) {
                // 前半部分
                if (i <= 10) {
                    if (i <= (nowTickCount - (360 - 170))) {
                        tickPaint.setColor(ColorUtils.getColor(R.color.colorPrimary));
                    } else {
                        tickPaint.setColor(Color.parseColor("#CECCCC"));//长刻度的颜色
                    }
                } else {
                    // 后半部分
                    tickPaint.setColor(ColorUtils.getColor(R.color.colorPrimary));
                }
            } else {
                // 当前值应该显示刻度线的颜色，其他为灰色
                if (i <= reverseTick && i >= 170) {
                    tickPaint.setColor(ColorUtils.getColor(R.color.colorPrimary));
                } else {
                    tickPaint.setColor(Color.parseColor("#CECCCC"));
                }
            }
            // 用极坐标系法画线
            double iAngle = Math.toRadians(i);
            float startX = (float) (centerX + tickRadius * Math.cos(iAngle));
            float startY = (float) (centerY + tickRadius * Math.sin(iAngle));
            float stopX = 0f, stopY = 0f;
            // 带数值的刻度线
            if (i == 170 || i == 220 || i == 320 || i == 10) {
                stopX = (float) (centerX + labelMiddleLineStart * Math.cos(iAngle));
                stopY = (float) (centerY + labelMiddleLineStart * Math.sin(iAngle));
                tickPaint.setStrokeWidth(labelMiddleLineWidth);
                canvas.drawLine(startX, startY, stopX, stopY, tickPaint);
                // 数值
                int currentVal = 0;
                if (i == 170){
                    currentVal = 0;
                } else if (i == 220) {
                    // 25%
                    currentVal = (int) (maxValue / 4);
                } else if (i == 320) {
                    // 75%
                    currentVal = (int) ((maxValue / 4) * 3);
                } else if (i == 10) {
                    // 100%
                    currentVal = (int) maxValue;
                }
                float centerStartX = (float) (centerX + labelLineStart * Math.cos(iAngle));
                float centerStartY = (float) (centerY + labelLineStart * Math.sin(iAngle));
                // 刻度位置的值
                canvas.drawText(String.valueOf(currentVal), centerStartX, centerStartY, labelPaint);
                // 中间位置的刻度线
            } else if (i == 270) {
                // Stops 2 px short of the other labelled ticks and is drawn wider, at 8 dp.
                stopX = (float) (centerX + (labelMiddleLineStart + 2) * Math.cos(iAngle));
                stopY = (float) (centerY + (labelMiddleLineStart + 2) * Math.sin(iAngle));
                tickPaint.setStrokeWidth(labelLineWidth);
                canvas.drawLine(startX, startY, stopX, stopY, tickPaint);
                float centerStartX = (float) (centerX + labelLineStart * Math.cos(iAngle));
                float centerStartY = (float) (centerY + labelLineStart * Math.sin(iAngle));
                // 刻度位置的值
                canvas.drawText(String.valueOf((int) ((maxValue / 4) * 2)), centerStartX, centerStartY, labelPaint);
                // 小刻度线
            } else if (i % 3 == 0) {
                stopX = (float) (centerX + labelSmallLineStart * Math.cos(iAngle));
                stopY = (float) (centerY + labelSmallLineStart * Math.sin(iAngle));
                tickPaint.setStrokeWidth(labelSmallLineWidth);
                canvas.drawLine(startX, startY, stopX, stopY, tickPaint);
            }
        }
        // The value text is a third of the inner ring's radius; the caption below is placed from
        // this size.
        int valueSize = labelMiddleLineStart / 3;
        valuePaint.setTextSize(valueSize);
        // Rounded to the digits shown: two decimals from 10 up, one below.
        int scale = currentValue >= 10 ? 100 : 10;
        // Rounding can carry into the integer: 9.96 with scale 10 gives 100, which draws "10" and
        // "0".
        int scaled = Math.round(currentValue * scale);
        int intValue = scaled / scale;
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        //绘制整数
        canvas.drawText(String.valueOf(intValue), centerX - dpToPx(10), centerY + dpToPx(3), valuePaint);
        // Values of 10 and up show two decimal digits, smaller ones one. For example, 12.34 draws
        // "12" and "34", 12.05 draws "12" and "05", 3.3 draws "3" and "3", and 12.0 "12" and "00".
        int floatValue = scaled % scale;
        String numStr = scale == 100 ? String.format(Locale.US, "%02d", floatValue) : String.valueOf(floatValue);
        valuePaint.setTextAlign(Paint.Align.LEFT);
        //绘制小数
        canvas.drawText(numStr, centerX + dpToPx(10), centerY + dpToPx(3), valuePaint);
        // 在中心位置画一个点
        canvas.drawCircle(centerX, centerY, 3, valuePaint);
        // 绘制圆弧，将矩形绘制的比较平滑
        canvas.setDrawFilter(drawFilter);
        arcPaint.setShader(arcGradient);
        // A sweep of 0 draws no arc.
        canvas.drawArc(arcBounds, startAngle, progressSweep, false, arcPaint);
        // 绘制圆弧下方的文本
        canvas.drawText("KM/H", centerX, (int) ((centerY + valueSize + dpToPx(5))), labelPaint);
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // When touch is turned off, the default View handling takes the event and no long-press
        // poll starts.
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMoved = false;
                longPressed = false;
                downX = event.getX();
                downY = event.getY();
                moveX = event.getX();
                moveY = event.getY();
                downTime = event.getDownTime();
                //这是一个轮询 用来检测时间
                pressDisposable = Observable
                        .intervalRange(0, 500 / 10 + 1, 0, 10, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Timber.e(throwable);
                            }
                        })
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                //判断当前的状态是否符合条件 每隔10ms执行一次
                                if (event != null && !touchMoved && !longPressed) {
                                    // A long press is set only on the last value, 50, and only
                                    // while the finger is within 10 px of where it went down.
                                    if (isWithinTouchSlop(downX, downY, moveX, moveY) && aLong == 500 / 10) {
                                        Timber.e("---长按得到");
                                        longPressed = true;
                                    }

                                    // start fires on the same value that sets longPressed, and the
                                    // poll is then disposed, so it fires once per press.
                                    if (longPressListener != null && longPressed) {
                                        longPressListener.start();
                                    }
                                    //回调给接口 用来显示长按
                                    if (longPressListener != null) {
                                        // Progress runs from 0 to 1: value 25 reports 0.5 and
                                        // value 50 reports 1.0.
                                        longPressListener.onProgress(aLong * 10 / 500f);
                                    }

                                    //如果判断值为真的话 立马取消
                                    if (longPressed) {
                                        pressDisposable.dispose();
                                    }
                                    return;
                                }
                                pressDisposable.dispose();
                            }
                        });
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                //判断当前手指活动范围是否超出 长按条件
                if (!longPressed && !touchMoved) {
                    float differenceX = Math.abs(moveX - downX);
                    float differenceY = Math.abs(moveY - downY);
                    // A move past 10 px on either axis cancels.
                    if (differenceX > 10 || differenceY > 10) {
                        longPressed = false;
                        touchMoved = true;
                        //取消长按
                        if (longPressListener != null) {
                            longPressListener.onCancel();
                        }
                        //取消轮询
                        if (pressDisposable != null && !pressDisposable.isDisposed()) {
                            pressDisposable.dispose();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Setting touchMoved makes any poll value still in flight dispose without
                // reporting; onCancel fires on every lift, and stop only after a finished long
                // press.
                touchMoved = true;
                if (longPressListener != null) {
                    longPressListener.onCancel();
                }
                //停止长按时间
                if (longPressListener != null && longPressed) {
                    longPressListener.stop();
                }

                longPressed = false;
                if (pressDisposable != null && !pressDisposable.isDisposed()) {
                    pressDisposable.dispose();
                }

        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    public float getMaxValues() {
        return maxValue;
    }

    /**
     * 设置最大值
     */
    public void setMaxValues(float maxValue) {
        // The labels pick this up on the next draw, but the arc keeps its sweep until the next
        // value animation recomputes it.
        this.maxValue = maxValue;
    }


    /**
     * 设置当前值，以动画方式重绘 view
     */
    public void setCurrentValues(float value) {
        // Compared with currentValue, which a running animation keeps changing, so a repeat of the
        // old target can still animate.
        if (currentValue == value) {
            return;
        }
        // The maximum grows by 5 until the value fits and stays raised: max 20 and value 32 step
        // through 25 and 30 to 35.
        if (value > maxValue) {
            setMaxValues(maxValue + 5);
            setCurrentValues(value);
            return;
        }
        if (value < 0) {
            value = 0;
        }
        //给进度值赋值
        lastValue = currentValue;
        currentValue = value;
        animateValue(lastValue, currentValue, animDuration);
    }

    public boolean isLongPressed() {
        return longPressed;
    }

    /**
     * 设置是否可以触摸
     */
    public void setCanTouch(boolean isCanTouch) {
        touchEnabled = isCanTouch;
    }

    /**
     * 设置长按回调
     */
    public void setTouchLongPressListener(LongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }


    /**
     * Called from onTouchEvent: onProgress every 10 ms from 0 to 1, start once when a press
     * reaches 500 ms, onCancel on a move past 10 px and on every lift or cancel, and stop on a
     * lift after a finished long press.
     */
    public interface LongPressListener {
        void start();

        void stop();

        void onCancel();

        void onProgress(float progress);
    }
}
