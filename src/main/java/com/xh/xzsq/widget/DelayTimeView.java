/*
 * Draws a horizontal slider with five labelled tick marks and a round thumb the user drags, and
 * reports a progress value through ProgressListener. onMeasure sets viewWidth, lineY and the
 * starting thumbX. onDraw derives segmentWidth from viewWidth and paints the line, ticks, labels
 * and thumb. onTouchEvent moves thumbX, maps it to progress and calls invalidate to redraw. The
 * touch mapping uses the segmentWidth from the last draw.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.xh.xzsq.R;
import com.xh.xzsq.utils.Utils;

import androidx.annotation.Nullable;

public class DelayTimeView extends View {

    /**
     * Thumb centre x in pixels; measureWidth sets it on every measure pass.
     */
    private int thumbX = 50;
    private Paint linePaint;
    private Paint textPaint;
    private Paint thumbPaint;
    Context context;
    /**
     * A percentage of viewWidth at which to place the thumb on the next draw; -1 means none is
     * pending.
     */
    private int pendingPercent = -1;
    //view的宽
    private int viewWidth = 0;
    //线的高
    private int lineY = 0;
    private boolean dragging;

    private ProgressListener progressListener;
    /**
     * Last value worked out in ACTION_MOVE; no branch assigns it when thumbX lies past the last
     * band, so the previous value is reported again.
     */
    int progress;
    /**
     * Distance between tick marks, set in onDraw as viewWidth / 4 - 5; for example, viewWidth 420
     * gives 100.
     */
    int segmentWidth;

    public interface ProgressListener {
        void onProgressChanged(int progress);

        void onStopTracking();
    }

    public DelayTimeView(Context context) {
        this(context, null);
    }

    public DelayTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DelayTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    /**
     * Uses the spec size for EXACTLY and AT_MOST and Integer.MAX_VALUE for UNSPECIFIED, then puts
     * the line at a third of that height; for example, 90 px gives lineY 30.
     */
    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = specSize;

        switch (specMode) {

            case MeasureSpec.UNSPECIFIED:
                height = Integer.MAX_VALUE;
                break;

            case MeasureSpec.AT_MOST:
                height = Math.min(Integer.MAX_VALUE, specSize);
                break;

            case MeasureSpec.EXACTLY:
            default:

                break;
        }
        lineY = height / 3;
        return height;
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = specSize;

        switch (specMode) {

            case MeasureSpec.UNSPECIFIED:
                width = Integer.MAX_VALUE;
                break;

            case MeasureSpec.AT_MOST:
                width = Math.min(Integer.MAX_VALUE, specSize);
                break;

            case MeasureSpec.EXACTLY:
            default:

                break;
        }
        viewWidth = ((int) width);
        // Starts the thumb a quarter of the way along the inner width; for example, width 420
        // gives 10 + 400 / 4 = 110.
        thumbX = ((int) (10 + (width - 20) / 4));//初始化
        return width;
    }

    private void initPaints() {
        /******************** 绘制横线 *********************/
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.delay_line));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4F);
        /******************** 绘制文字画笔 *********************/
        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.delay_text));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2F);
        textPaint.setTextSize(Utils.dip2px(context, 14));
        /******************** 绘制滑块画笔 *********************/
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStrokeWidth(4F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制底线
        canvas.save();
        canvas.drawLine(10, lineY, viewWidth - 10, lineY, linePaint);
        segmentWidth = (viewWidth / 4 - 5);
        //百分比更新滑块位置
        if (pendingPercent != -1) {
            // Integer arithmetic: viewWidth 420 at 50 percent gives thumbX 210. Resetting to -1
            // makes the jump happen only once.
            thumbX = (int) ((viewWidth * pendingPercent) / 100);
            pendingPercent = -1;
        }
        //绘制进度块上的文字
        textPaint.setTextSize(Utils.dip2px(context, 12));
        String[] strings = new String[]{"0.1S", "0.5S", "1S", "5S", "10S"};
        // Tick i stands at segmentWidth * i + 10 and rises 20 px above the line, with its label 18
        // dp below. The last label uses an offset of 12 per index instead of 5, which moves it
        // further left.
        for (int i = 0; i < 5; i++) {
            canvas.drawLine(segmentWidth * i + 10, lineY, segmentWidth * i + 10, lineY - 20, linePaint);
            if (i  == 4) {
                canvas.drawText(strings[i], ((segmentWidth - 12) * i), lineY + Utils.dip2px(context, 18), textPaint);
            } else {
                canvas.drawText(strings[i], ((segmentWidth - 5) * i), lineY + Utils.dip2px(context, 18), textPaint);
            }
        }
        canvas.restore();

        //  绘制外层圆的阴影
        thumbPaint.setColor(Color.parseColor("#eeeeee"));
        // The thumb is concentric circles centred on thumbX and lineY, drawn largest first so each
        // smaller one paints over the last.
        canvas.drawCircle(thumbX, lineY, 19.5F, thumbPaint);
        //  绘制外层小圆
        thumbPaint.setColor(Color.parseColor("#ffffff"));
        canvas.drawCircle(thumbX, lineY, 18F, thumbPaint);
        //  绘制环形
        thumbPaint.setColor(context.getResources().getColor(R.color.delay_outline));
        RectF rect = new RectF(thumbX - 18F, lineY - 18F, thumbX + 18F, lineY + 18F);
        thumbPaint.setStrokeWidth(1F);
        thumbPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(rect, 0F, 360, false, thumbPaint);
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //  绘制内层小圆
        thumbPaint.setColor(Color.parseColor("#3A9FFB"));
        canvas.drawCircle(thumbX, lineY, 13F, thumbPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                break;
            // Release only notifies onStopTracking; progress was already reported during the
            // moves.
            case MotionEvent.ACTION_UP:
                if (progressListener != null) {
                    progressListener.onStopTracking();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE events are handled only after a DOWN has set dragging; otherwise they
                // return false.
                if (dragging) {
                    // The thumb sits 10 px left of the finger. Past viewWidth it is pinned to
                    // viewWidth - 22, and below 10 dp it is held at 10 dp.
                    thumbX = (int) (event.getX() - 10);
                    if (thumbX > viewWidth) {
                        thumbX = viewWidth - 22;
                    } else if (thumbX < Utils.dip2px(context, 10)) {
                        thumbX = Utils.dip2px(context, 10);
                    }

                    // Each segment has its own base, 1, 5, 10 and 50 from first to fourth. The
                    // offset into the segment is passed to Utils.div together with segmentWidth
                    // split into 4, 5, 40 or 50 parts. For example, with segmentWidth 100, thumbX
                    // 150 falls in the second band with offset 50 and base 5.
                    if (thumbX < segmentWidth) {
                        float div = Utils.div(segmentWidth + "", "4", 2);
                        progress = (int) (1F + Utils.div(thumbX + "", div + "", 2));
                    } else if (thumbX < segmentWidth * 2) {
                        float div = Utils.div(segmentWidth + "", "5", 2);
                        progress = (int) (5F + Utils.div((thumbX - segmentWidth) + "", div + "", 2));
                    } else if (thumbX < segmentWidth * 3) {
                        float div = Utils.div(segmentWidth + "", "40", 2);
                        progress = (int) (10F + Utils.div((thumbX - (segmentWidth * 2)) + "", div + "", 2));
                    } else if (thumbX < segmentWidth * 4 + 10) {
                        float div = Utils.div(segmentWidth + "", "50", 2);
                        progress = (int) (50F + Utils.div((thumbX - (segmentWidth * 3)) + "", div + "", 2));
                    }
                    // The listener hears the current progress on every handled move, before the
                    // redraw.
                    if (progressListener != null) {
                        progressListener.onProgressChanged(progress);
                    }
                    invalidate();
                } else {
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setProgressListener(DelayTimeView.ProgressListener listener) {
        this.progressListener = listener;
    }


}
