/*
 * Draws a vertical brightness slider made of three parts: a filled black circle in the padded
 * area, seven short horizontal bars that turn from gray to white as the level rises, and a bitmap
 * knob whose height shows the level. The level lives in the light field, from 0 to 100. setLight
 * clamps it from outside, while dragging the knob recomputes it, reports it through the GetLight
 * callback and redraws. onDraw stores the padded width and height in fields that onTouchEvent
 * reads, so touch handling relies on a draw having happened first; before that both are zero.
 */
package com.elrivia.yajiangzhineng.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.elrivia.yajiangzhineng.R;

public class SlidView extends View {
    /**
     * Knob image, decoded once in init; its size is cached in onMeasure and used both for hit
     * testing and for the knob's travel range.
     */
    private Bitmap bitmap;
    private Paint mPaint;
    /**
     * Top of the knob in pixels, recomputed from light on every draw.
     */
    private int offY;
    private int lastX;
    private int lastY;
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Content height and width without padding, written by onDraw and read by onTouchEvent.
     */
    private int height;
    private int width;
    private int offsetY;
    private int offsetX;
    /**
     * True only while a gesture that began on the knob is in progress; decided anew on each
     * ACTION_DOWN.
     */
    boolean isSlide;
    private Paint mLinePaint;
    private GetLight getLight;
    /**
     * Current level, kept between 0 and 100 by setLight and by the clamping in the move handling.
     */
    private int light;

    public SlidView(Context context) {
        this(context, null);
    }

    public SlidView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Prepares the knob bitmap and two paints: mPaint fills the background circle and also draws
     * the knob, while mLinePaint draws the bars and has its color changed during each draw.
     */
    private void init() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle);
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(5);
        mPaint.setStyle(Paint.Style.FILL);
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.WHITE);
        //线的宽度
        mLinePaint.setStrokeWidth(8);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth( widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);

        // The bitmap size is cached here, so it is known before the first draw and the first
        // touch.
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * EXACTLY uses the given size, AT_MOST caps a 100 px default at the limit, and UNSPECIFIED
     * yields 0; for example AT_MOST 60 gives 60 and AT_MOST 300 gives 100.
     */
    private int measureHeight(int heightMeasureSpec) {
        int minHeight = 100;
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measuredHeight;
        switch (specModeHeight) {
            case MeasureSpec.EXACTLY:
                measuredHeight = specSizeHeight;
                break;
            case MeasureSpec.AT_MOST:
                measuredHeight = Math.min(minHeight, specSizeHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                measuredHeight = 0;
                break;
        }
        return measuredHeight;
    }

    /**
     * Same rules as measureHeight with a 200 px default: AT_MOST 150 gives 150, and AT_MOST 500
     * gives 200.
     */
    private int measureWidth(int widthMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int minWidth = 200;
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredWidth;
        switch (specModeWidth) {
            case MeasureSpec.EXACTLY:
                measuredWidth = specSizeWidth;
                break;
            case MeasureSpec.AT_MOST:
                measuredWidth = Math.min(minWidth, specSizeWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                measuredWidth = 0;
                break;
        }
        return measuredWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();
        width = getWidth() - pleft - pright;
        height = getHeight() - ptop - pbottom;
        // The radius sizes the circle and also spaces the seven bars radius/8 apart, from 3/8 of
        // the radius above the center to 3/8 below; their half-lengths grow from width/48 at the
        // ends to width/12 in the middle.
        int radius = Math.min(width, height) / 2;
        // Maps the level to the knob top, so light 0 puts the knob at the bottom and 100 at the
        // top; with height 400 and a 50 px bitmap, light 50 gives 350 - 175 = 175.
        offY = height - bitmapHeight - (int) ((height - bitmapHeight) * (light / 100f));
        canvas.drawCircle(pleft + (width >> 1), ptop + (height >> 1), radius, mPaint);
        // The color is reset to gray once per draw and afterwards only switched to white, and the
        // thresholds fall from 100 to 15 going down the bars, so each bar whose threshold the
        // level reaches is white; light 60 lights the lower four bars and leaves the top three
        // gray.
        mLinePaint.setColor(Color.GRAY);
        if (light==100){
            mLinePaint.setColor(Color.WHITE);
        }
        //最上面的
        canvas.drawLine(width / 2f - width / 48f, height / 2f - 3 * radius / 8f,
                width / 2f + width / 48f, height / 2f - 3 * radius / 8f, mLinePaint);
        if (light>=85){
            mLinePaint.setColor(Color.WHITE);
        }
        //上面第二个
        canvas.drawLine(width / 2f - width / 24f, height / 2f - radius / 4f,
                width / 2f + width / 24f, height / 2f - radius / 4f, mLinePaint);
        if (light>=70){
            mLinePaint.setColor(Color.WHITE);
        }
        //上面第三个
        canvas.drawLine(width / 2f - width / 16f, height / 2f - radius / 8f,
                width / 2f + width / 16f, height / 2f - radius / 8f, mLinePaint);
        if (light>=50){
            mLinePaint.setColor(Color.WHITE);
        }
        //中间一个
        canvas.drawLine(width / 2f - width / 12f, height / 2f, width / 2f + width / 12f, height / 2f, mLinePaint);
        if (light>=35){
            mLinePaint.setColor(Color.WHITE);
        }
        //下面第三个
        canvas.drawLine(width / 2f - width / 16f, height / 2f + radius / 8f,
                width / 2f + width / 16f, height / 2f + radius / 8f, mLinePaint);
        if (light>=25){
            mLinePaint.setColor(Color.WHITE);
        }
        //下面第二个
        canvas.drawLine(width / 2f - width / 24f, height / 2f + radius / 4f,
                width / 2f + width / 24f, height / 2f + radius / 4f, mLinePaint);
        if (light>=15){
            mLinePaint.setColor(Color.WHITE);
        }
        //最下面的
        canvas.drawLine(width / 2f - width / 48f, height / 2f + 3 * radius / 8f,
                width / 2f + width / 48f, height / 2f + 3 * radius / 8f, mLinePaint);
        // The knob is drawn last so it sits on top of the circle and bars, centered horizontally.
        canvas.drawBitmap(bitmap, (width >> 1) - (bitmapWidth >> 1), offY, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y is clamped to the content height before any case, so a drag beyond the view counts as
        // the nearest edge.
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (y > height) y = height;
        if (y < 0) {
            y = 0;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Uses the same mapping as onDraw so the hit test matches the current level; a
                // press starts a drag only inside the knob's horizontal span and vertical extent.
                int offY = height - bitmapHeight - (int) ((height - bitmapHeight) * (light / 100f));
                if (x >= (width - bitmapWidth) / 2 && x <= (width - (width - bitmapWidth) / 2)
                        && y > offY && y <= offY + bitmapHeight) {
                    //可进行滑动处理
                    lastX = x;
                    lastY = y;
                    isSlide = true;
                } else {
                    isSlide = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSlide) {
                    // Limits y to the travel of the knob's center, from half a bitmap below the
                    // top to half a bitmap above the bottom.
                    if (y <= bitmapHeight / 2) {
                        y = bitmapHeight / 2;
                    }
                    if (y > height - bitmapHeight / 2) {
                        y = height - bitmapHeight / 2;
                    }
                    //更新亮度
                    light = (height - bitmapHeight - (y - bitmapHeight / 2)) * 100 / (height - bitmapHeight);
                    if (getLight != null) {
                        getLight.getLight(light);
                    }
                    invalidate();
                }
                break;
        }
        // Always returns true so the view keeps receiving the MOVE events of each gesture, even
        // when the press missed the knob.
        return true;
    }

    /**
     * Clamps the value to 0..100 but neither invalidates nor fires GetLight, so the new level
     * shows on the next draw.
     */
    public void setLight(int light) {
        if (light < 0) {
            light = 0;
        }
        this.light = light > 100 ? 100 : light;
    }

    /**
     * Callback that receives each level produced by a drag.
     */
    public interface GetLight {

        void getLight(int light);
    }

    public void setGetLight(GetLight getLight) {
        this.getLight = getLight;
    }
}
