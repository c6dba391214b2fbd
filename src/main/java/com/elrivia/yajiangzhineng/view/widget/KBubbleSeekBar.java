/*
 * Draws a horizontal slider over 0–100 with a rounded value bubble above the thumb, and maps
 * touches to a value. The fractional value lives in mProgress. setProgress and onTouchEvent both
 * clamp it to [0, 100], invalidate, and notify the listener only when the rounded value from
 * getProgress changes, with fromUser false or true respectively. onDraw and onTouchEvent use the
 * same left()/right() span, so the drawn thumb and the touch mapping agree. On ACTION_UP the
 * listener also receives getProgressOnActionUp, whether or not the value moved.
 */
package com.elrivia.yajiangzhineng.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Horizontal seek bar from 0 to 100 with a bubble above the thumb showing the value. Touching or
 * dragging moves the thumb to the finger; changes of the whole value are reported, from setProgress
 * with fromUser false (like a framework SeekBar), and the value at release is reported on ACTION_UP.
 */
public class KBubbleSeekBar extends View {
    /**
     * Top of the range; the bottom is fixed at 0, and every value written to mProgress is clamped
     * into [0, MAX].
     */
    private static final float MAX = 100;

    /**
     * One paint is shared by every draw; onDraw resets its colour before each group of shapes, so
     * the order of set and draw calls there matters.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Pixels per dp, read once; every size below is written in dp and multiplied by this.
     */
    private final float mDensity;
    /**
     * Unrounded value in [0, MAX]; listeners get both this and its rounded form.
     */
    private float mProgress;
    private OnProgressChangedListener mListener;

    public KBubbleSeekBar(Context context) {
        this(context, null);
    }

    public KBubbleSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 12 dp scaled by density, like the other sizes, so the user's font scale
        // does not change it.
        mPaint.setTextSize(12 * mDensity);
    }

    public void setProgress(float progress) {
        // Rounded value before the change decides whether to notify: going from 50.2 to 50.4 stays
        // 50 and is silent, while 150 is clamped to 100.
        int old = getProgress();
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
        if (mListener != null && getProgress() != old) {
            mListener.onProgressChanged(this, getProgress(), mProgress, false);
        }
    }

    public int getProgress() {
        // Math.round rounds halves up, so 49.5 reports 50.
        return Math.round(mProgress);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200 dp wide and 56 dp plus vertical padding tall; resolveSize keeps that size
        // only where the parent's spec allows it.
        setMeasuredDimension(resolveSize((int) (200 * mDensity), widthMeasureSpec),
                resolveSize((int) (56 * mDensity) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** 滑块圆心可到达的左右范围，两端各留出气泡半宽 */
    private float left() {
        // The 18 dp inset is larger than the 16 dp bubble half-width used in onDraw, which leaves
        // 2 dp of margin at either end.
        return getPaddingLeft() + 18 * mDensity;
    }

    private float right() {
        // Depends on getWidth, so it is only meaningful after layout; on a view narrower than 36
        // dp plus padding it falls below left().
        return getWidth() - getPaddingRight() - 18 * mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Track sits 14 dp above the bottom padding, and the thumb and bubble are placed relative
        // to it.
        float trackY = getHeight() - getPaddingBottom() - 14 * mDensity;
        // Linear map from value to thumb centre: at density 1 with no padding and width 200, left
        // is 18 and right is 182, so progress 50 gives x = 100.
        float x = left() + (right() - left()) * mProgress / MAX;
        // 轨道与已选部分
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4 * mDensity);
        // Grey full-length track goes first, so the blue selected part drawn next covers it from
        // left() to the thumb.
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawLine(left(), trackY, right(), trackY, mPaint);
        // Blue stays set for the selected line, the thumb and the bubble; only the text switches
        // to white.
        mPaint.setColor(0xFF3F7DF6);
        canvas.drawLine(left(), trackY, x, trackY, mPaint);
        // 滑块
        canvas.drawCircle(x, trackY, 8 * mDensity, mPaint);
        // 气泡及数值
        float bubbleBottom = trackY - 14 * mDensity;
        // Bubble is 32 dp wide and 22 dp tall, centred on the thumb, with its bottom edge 14 dp
        // above the track.
        mRect.set(x - 16 * mDensity, bubbleBottom - 22 * mDensity, x + 16 * mDensity, bubbleBottom);
        // Corner radius of 11 dp is half the bubble height, which makes its ends fully round.
        canvas.drawRoundRect(mRect, 11 * mDensity, 11 * mDensity, mPaint);
        mPaint.setColor(Color.WHITE);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down and centres the digits on the bubble's middle.
        canvas.drawText(String.valueOf(getProgress()), x, mRect.centerY() - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 父容器(ViewPager)不要拦截水平拖动
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: 按下也移动滑块
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Rounded value before the move, so onProgressChanged fires only on a change of
                // whole value.
                int old = getProgress();
                // Floor of 1 pixel avoids dividing by zero or by a negative span when the view is
                // too narrow.
                float width = Math.max(1, right() - left());
                // Finger x is mapped back to a value and clamped: a touch left of left() gives 0,
                // and one past right() gives 100.
                mProgress = Math.max(0, Math.min(MAX, (event.getX() - left()) / width * MAX));
                invalidate();
                if (mListener != null) {
                    if (getProgress() != old) {
                        mListener.onProgressChanged(this, getProgress(), mProgress, true);
                    }
                    // The release callback comes after onProgressChanged and runs even if the
                    // value did not move.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mListener.getProgressOnActionUp(this, getProgress(), mProgress);
                    }
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public interface OnProgressChangedListener {
        /**
         * progress is the rounded value in 0..100 and progressFloat the unrounded clamped value;
         * fromUser is true only for touch updates.
         */
        void onProgressChanged(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    /**
     * Listener with do-nothing defaults, so a caller overrides only the callbacks it needs.
     */
    public static class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void onProgressChanged(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }

        @Override
        public void getProgressOnActionUp(KBubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        }
    }
}
