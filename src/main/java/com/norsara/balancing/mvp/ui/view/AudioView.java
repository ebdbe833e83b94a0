/*
 * Draws an audio waveform from the first 128 bytes passed to setWaveData. setWaveData stores their
 * absolute values, builds curve points when either side uses STYLE_WAVE, and requests a redraw.
 * onDraw then walks the 128 indices and draws the left and right styles for each one around a
 * baseline at half the view height. onMeasure and onSizeChanged both call updateSizes, which
 * recomputes bar size, baseline and SCALE from the current size; every draw helper reads these
 * fields.
 */
package com.norsara.balancing.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.norsara.balancing.R;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AudioView extends View {

    public enum ShowStyle {
        STYLE_HOLLOW_LUMP,
        STYLE_WAVE,
        STYLE_NOTHING;
    }

    private static final int SAMPLE_STEP = 3;//数据抽样所忽略的采样频率间隔
    private static final int SAMPLE_COUNT = 128;//采样率

    private int LUMP_WIDTH = 6;//线条宽度
    private int LUMP_SPACE = 2;//线条间隔
    private int BASE_OFFSET = 6;//线的偏移量
    private int LUMP_MAX_HEIGHT = 200;//线的最大高度
    private int LUMP_SIZE = LUMP_WIDTH + LUMP_SPACE;//一条线加一条间隔的长度
    /**
     * 200 / 128 gives 1.5625.
     */
    private float SCALE = (float) LUMP_MAX_HEIGHT / SAMPLE_COUNT;//缩放范围
    Path path = new Path();
    private int color = Color.parseColor("#008577");
    private Paint paint;
    List<Point> points;
    private ShowStyle leftStyle = ShowStyle.STYLE_HOLLOW_LUMP;
    private ShowStyle rightStyle = ShowStyle.STYLE_WAVE;

    public AudioView(Context context) {
        super(context);
        initPaint();
    }

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void setShowStyles(ShowStyle leftStyle, ShowStyle rightStyle) {
        // Only stores the styles and requests no redraw. Wave points exist only if setWaveData ran
        // while a wave style was set, so switching to STYLE_WAVE shows no curve until the next
        // setWaveData.
        this.leftStyle = leftStyle;
        this.rightStyle = rightStyle;
    }


    private byte[] waveData;


    private int width ,height;


    private void drawHollowLump(Canvas canvas,int i, boolean isPositive){

        int direction  = isPositive ? -1 : 1;
        byte cacheData = waveData[i];
        if (cacheData < 0) {
            Timber.e("waveData-------waveData[i] < 0 cacheData: %s",cacheData);
            return;
        }
        // Example with height 400 (baseline 200, SCALE 1.5625, BASE_OFFSET 0) and a value of 64:
        // the offset is 100, so the positive side's top is 100 and the negative side's is 300. The
        // paint is STROKE, so bars are outlines.
        float top = LUMP_MAX_HEIGHT + (BASE_OFFSET + cacheData * SCALE) * direction;

        // Measured from the baseline LUMP_MAX_HEIGHT: direction -1 puts the positive side's bar
        // above it, 1 the negative side's below it.
        canvas.drawRect(LUMP_SIZE * i, top, LUMP_SIZE * i + LUMP_WIDTH, LUMP_MAX_HEIGHT, paint);
    }

    private void drawWave(Canvas canvas, int i, boolean isPositive) {
        if (points == null || points.size() < 2) {
            return;
        }

        int direction =  isPositive ? -1 : 1;
        // Both sides append to the same path, which onDraw resets only once per frame, so each
        // segment moves to its own first point.
        float SCALE = this.SCALE * direction;
        if (i < points.size() - 1) {
            //每段先moveTo到起点，再用cubicTo，控制点使用两个点的中点，这样保证曲线因连点滑动
            Point p1 = points.get(i);
            Point p2 = points.get(i + 1);
            int xm = (p1.x + p2.x) >> 1;
            // isPositive negates SCALE, so the point lands below the baseline, on the opposite
            // side from drawHollowLump's positive bars. With baseline 200, SCALE 1.5625 and p.y
            // 64, y is 300 here and 100 for the other side. Both control points sit at the
            // midpoint x with the endpoints' heights, so the curve is flat at each sample point.
            path.moveTo(p1.x, LUMP_MAX_HEIGHT - p1.y * SCALE);
            path.cubicTo(xm, LUMP_MAX_HEIGHT - p1.y * SCALE, xm, LUMP_MAX_HEIGHT - p2.y * SCALE, p2.x, LUMP_MAX_HEIGHT - p2.y * SCALE);
            // drawPath draws the whole path built so far, including every earlier segment of this
            // frame.
            canvas.drawPath(path, paint);
        }
    }

    private void buildWavePoints() {
        if (leftStyle != ShowStyle.STYLE_WAVE && rightStyle != ShowStyle.STYLE_WAVE) {
            return;
        }
        if (points == null) {
            points = new ArrayList<>();
        } else {
            points.clear();
        }
        //起始点坐标
        points.add(new Point(0, 0));
        //这里间隔2个点取点，会存在效果和性能的平衡
        for (int i = SAMPLE_STEP; i < SAMPLE_COUNT; i += SAMPLE_STEP) {
            // Samples every third index from 3 to 126 (42 points) between fixed end points at x 0
            // and LUMP_SIZE * 128, 44 points in all. x uses LUMP_SIZE at build time, so a later
            // resize does not move the points until the next setWaveData.
            points.add(new Point(LUMP_SIZE * i, waveData[i]));
        }
        //终结点坐标
        points.add(new Point(LUMP_SIZE * SAMPLE_COUNT, 0));
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

    }
    private static byte[] normalizeWave(byte[] waveData){

        byte[] newData = new byte[AudioView.SAMPLE_COUNT];
        // Reads exactly 128 entries, so the input must hold at least that many, and a longer one
        // is cut off. Math.abs(-128) is 128, which casts back to byte -128; the check below turns
        // that case into 127.
        for (int i = 0; i < SAMPLE_COUNT; i++) {
            newData[i] = (byte) Math.abs(waveData[i]);
            if (newData[i] < 0) {
                newData[i] = Byte.MAX_VALUE;
            }
        }

        return newData;

    }
    private void updateSizes(int newWidth, int newHeight) {
        // Example: 1080 by 400 gives LUMP_MAX_HEIGHT 200, LUMP_SIZE 8 (1080/128 truncated),
        // LUMP_WIDTH 5, LUMP_SPACE 2 and SCALE 1.5625. A width under 128 makes LUMP_SIZE 0 and
        // stacks everything at x 0.
        width = newWidth;
        height = newHeight;
        //每个线条占的最大高度，为view高度的一半
        LUMP_MAX_HEIGHT = height / 2;
        //每个线条的宽度
        LUMP_SIZE = width / SAMPLE_COUNT;
        //每个线条的实际绘制宽度
        LUMP_WIDTH = (int) (LUMP_SIZE * 0.7f);

        LUMP_SPACE = (int) (LUMP_SIZE * 0.3f);

        //这里手动将偏移量归零
        BASE_OFFSET = 0;

        //通过线条的尺寸变化重新计算缩放
        SCALE = (float) LUMP_MAX_HEIGHT/SAMPLE_COUNT;
        // Replaces the initial paint color with colorPrimary on every size recomputation.
        color = ArmsUtils.getColor(getContext(), R.color.colorPrimary);
        paint.setColor(color);
        Timber.e("width"+width +",height"+height+",LUMP_MAX_HEIGHT"+LUMP_MAX_HEIGHT+",LUMP_SIZE"+LUMP_SIZE+",LUMP_WIDTH"+LUMP_WIDTH+",LUMP_SPACE"+LUMP_SPACE+",SCALE"+SCALE);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Spec sizes can differ from the final size; onSizeChanged recomputes with the laid-out
        // size.
        int newWidth = MeasureSpec.getSize(widthMeasureSpec);
        int newHeight = MeasureSpec.getSize(heightMeasureSpec);
        updateSizes(newWidth, newHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSizes(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        for (int i = 0; i < SAMPLE_COUNT; i++) {
            // Before any data arrives, each of the 128 passes draws the same outline, from the top
            // to the baseline across the full width.
            if (waveData == null) {
                canvas.drawRect(0, 0, width, LUMP_MAX_HEIGHT, paint);
            } else {
                // STYLE_NOTHING matches no case, so that side draws nothing. The left side passes
                // false and the right side passes true.
                switch (leftStyle) {
                    case STYLE_HOLLOW_LUMP:
                        drawHollowLump(canvas, i, false);
                        break;
                    case STYLE_WAVE:
                        drawWave(canvas, i, false);
                        break;
                }
                switch (rightStyle) {
                    case STYLE_HOLLOW_LUMP:
                        drawHollowLump(canvas, i, true);
                        break;
                    case STYLE_WAVE:
                        drawWave(canvas, i, true);
                }
            }
        }
    }

    public void setWaveData(byte[] waveData) {
        // A null array fails inside normalizeWave.
        this.waveData = normalizeWave(waveData);
        buildWavePoints();
        invalidate();
    }
}
