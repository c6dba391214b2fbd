/*
 * Draws a 270° gradient track with a thumb at mProgress and turns touch angles into progress for
 * an OnChangeListener. onSizeChanged fixes the centre, radius, arc bounds and rotated gradient,
 * which both onDraw and onTouchEvent use. A gesture gets onStartTrackingTouch on down. It gets
 * onProgressChanged with fromUser true when a move past touch slop began on the arc. A release
 * without movement adds onSingleTapUp. Up or cancel ends with onStopTrackingTouch.
 */
package com.elrivia.yajiangzhineng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

/**
 * Colour temperature arc: a 270° track open at the bottom, warm on the left end, cold on the right,
 * with a thumb at the current progress (0..6200, i.e. kelvin minus 1800). Dragging along the track
 * moves the thumb; a touch that does not move is reported as a single tap.
 */
public class ArcSeekBar extends View {
    /**
     * Canvas angles run clockwise from 3 o'clock, so 135° is bottom-left. 135 + 270 = 405°, which
     * is 45°, bottom-right, leaving a 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final int MAX = 6200;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mDensity;
    /**
     * The distance a finger must travel from the down point before the touch counts as a drag
     * rather than a tap.
     */
    private final int mTouchSlop;
    private float mStrokeWidth;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private int mProgress;
    /** true: 按下点不在圆弧上，本次触摸不拖动进度 */
    private boolean isStop;
    /**
     * Set at most once per gesture and reset on down. It separates taps from drags.
     */
    private boolean isMoved;
    private float mDownX;
    private float mDownY;
    private OnChangeListener mListener;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mStrokeWidth = 14 * mDensity;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setStrokeWidth(mStrokeWidth);
    }

    /**
     * Moves the thumb (clamped to 0..6200); a change is reported with fromUser false, the way a
     * framework SeekBar does.
     */
    public void setProgress(int progress) {
        // For example, 7000 becomes 6200 and −5 becomes 0. An unchanged value neither redraws nor
        // notifies.
        progress = Math.max(0, Math.min(MAX, progress));
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
            if (mListener != null) {
                mListener.onProgressChanged(mProgress, MAX, false);
            }
        }
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (260 * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int cw = w - getPaddingLeft() - getPaddingRight();
        int ch = h - getPaddingTop() - getPaddingBottom();
        mCenterX = getPaddingLeft() + cw / 2f;
        mCenterY = getPaddingTop() + ch / 2f;
        // 给滑块留出边距
        mRadius = Math.max(1, Math.min(cw, ch) / 2f - mStrokeWidth);
        mArcRect.set(mCenterX - mRadius, mCenterY - mRadius, mCenterX + mRadius, mCenterY + mRadius);
        // 暖(左下) -> 冷(右下)；缺口处回到暖色，使起点的圆头也是暖色
        SweepGradient gradient = new SweepGradient(mCenterX, mCenterY,
                new int[]{0xFFFF8A1C, 0xFFFFD9A8, 0xFFE8F0FF, 0xFF5C9DFF, 0xFF5C9DFF, 0xFFFF8A1C},
                new float[]{0f, 0.3f, 0.45f, 0.75f, 0.875f, 1f});
        Matrix matrix = new Matrix();
        // Rotating the gradient by START_ANGLE moves its zero position from 3 o'clock to the start
        // of the track.
        matrix.setRotate(START_ANGLE, mCenterX, mCenterY);
        gradient.setLocalMatrix(matrix);
        mTrackPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        // Example: progress 3100 gives 135 + 135 = 270°, the top of the circle.
        double a = Math.toRadians(START_ANGLE + SWEEP_ANGLE * mProgress / MAX);
        float x = mCenterX + (float) (Math.cos(a) * mRadius);
        float y = mCenterY + (float) (Math.sin(a) * mRadius);
        // The same paint is used for the fill and then the grey outline, so its style is set again
        // on every draw.
        mThumbPaint.setStyle(Paint.Style.FILL);
        mThumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, mStrokeWidth * 0.9f, mThumbPaint);
        mThumbPaint.setStyle(Paint.Style.STROKE);
        mThumbPaint.setStrokeWidth(2 * mDensity);
        mThumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(x, y, mStrokeWidth * 0.9f, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - mCenterX;
        float dy = event.getY() - mCenterY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                isMoved = false;
                // 只有按在圆弧附近才能拖动
                isStop = Math.abs(Math.hypot(dx, dy) - mRadius) > mStrokeWidth * 1.5f;
                if (mListener != null) {
                    mListener.onStartTrackingTouch(isStop);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Jitter within the slop keeps the touch a tap. Once the slop is exceeded, the
                // flag stays set until the next down.
                if (!isMoved && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                    isMoved = true;
                }
                // A press off the arc can still become moved, which cancels the tap, but it never
                // changes progress.
                if (isMoved && !isStop) {
                    int progress = progressAt(dx, dy);
                    if (progress != mProgress) {
                        mProgress = progress;
                        invalidate();
                        if (mListener != null) {
                            mListener.onProgressChanged(mProgress, MAX, true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never counts as a tap. Only an up without movement does.
                if (event.getAction() == MotionEvent.ACTION_UP && !isMoved && mListener != null) {
                    mListener.onSingleTapUp();
                }
                if (mListener != null) {
                    mListener.onStopTrackingTouch(isStop);
                }
                break;
        }
        return true;
    }

    /**
     * Progress for a point relative to the centre; a point in the bottom gap snaps to the nearer end.
     */
    private int progressAt(float dx, float dy) {
        // The angle is measured clockwise from the track start into 0..360. Adding 720 keeps it
        // positive, since atan2 − 135 can be as low as −315.
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - START_ANGLE + 720) % 360);
        if (angle > SWEEP_ANGLE) {
            // Angles 270..360 lie in the gap and snap to the nearer end. For example, 300 (30 from
            // the end, 60 from the start) gives 270, which is MAX. 340 gives 0.
            angle = angle - SWEEP_ANGLE < 360 - angle ? SWEEP_ANGLE : 0;
        }
        // Example: 135° gives 0.5 × 6200 = 3100.
        return Math.round(angle / SWEEP_ANGLE * MAX);
    }

    public interface OnChangeListener {
        /** isStop: true 表示按下点不在圆弧上，本次触摸不会改变进度 */
        void onStartTrackingTouch(boolean isStop);

        void onProgressChanged(float progress, float max, boolean fromUser);

        void onSingleTapUp();

        void onStopTrackingTouch(boolean isStop);
    }
}
