/*
 * Draws a hue wheel with a white-to-transparent radial overlay and a ring marker at the selected
 * hue and saturation, and turns touches into HSB arrays for the listener. onSizeChanged derives
 * the centre, radius and both shaders from the padded size. onDraw paints them and places the
 * marker from mHue and mSat. onTouchEvent rewrites those two fields from the finger position and
 * asks for a redraw, so touches rely on the geometry set in onSizeChanged.
 */
package com.elrivia.yajiangzhineng.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Hue/saturation colour wheel: the angle is the hue (0 at 3 o'clock, clockwise), the distance from
 * the centre the saturation; brightness is always 1. Dragging reports the colour under the finger,
 * releasing reports the end of the drag.
 */
public class ColorPickerView extends View {
    /**
     * The hue and saturation paints get their shaders in onSizeChanged. The marker paint is
     * reconfigured twice per draw, once for each ring.
     */
    private final Paint mHuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    /** 当前选中的色相(0-360)和饱和度(0-1)，初始在圆心(白色) */
    private float mHue;
    private float mSat;
    private OnColorChangedListener mListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mMarkerPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 260 dp, which is 520 px at density 2. resolveSize uses an exact
        // spec as given and caps the size at an AT_MOST limit.
        int size = (int) (260 * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int cw = w - getPaddingLeft() - getPaddingRight();
        int ch = h - getPaddingTop() - getPaddingBottom();
        mCenterX = getPaddingLeft() + cw / 2f;
        mCenterY = getPaddingTop() + ch / 2f;
        // 留出选择圈的位置
        mRadius = Math.max(1, Math.min(cw, ch) / 2f - 10 * mDensity);
        int[] hues = new int[7];
        // The stops run 0, 60, …, 300 and then 360 % 360 = 0, so the sweep ends on red again and
        // has no seam. SweepGradient starts at 3 o'clock and runs clockwise on screen, which
        // matches the atan2 mapping used for touches.
        for (int i = 0; i < 7; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1f, 1f});
        }
        mHuePaint.setShader(new SweepGradient(mCenterX, mCenterY, hues, null));
        // Opaque white at the centre fades to fully transparent white at the rim, so the hue shows
        // more strongly with distance.
        mSatPaint.setShader(new RadialGradient(mCenterX, mCenterY, mRadius,
                Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mHuePaint);
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mSatPaint);
        double a = Math.toRadians(mHue);
        // This is the inverse of the touch mapping: polar (hue, sat × radius) back to x and y.
        float x = mCenterX + (float) (Math.cos(a) * mSat * mRadius);
        float y = mCenterY + (float) (Math.sin(a) * mSat * mRadius);
        float r = 9 * mDensity;
        // A thick white ring sits inside a thin dark-grey ring, so the marker stays visible on
        // both pale and saturated areas.
        mMarkerPaint.setStrokeWidth(4 * mDensity);
        mMarkerPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, r, mMarkerPaint);
        mMarkerPaint.setStrokeWidth(mDensity);
        mMarkerPaint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, y, r + 2 * mDensity, mMarkerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mCenterX;
                float dy = event.getY() - mCenterY;
                // 手指在圆外时取圆周上的点
                mSat = Math.min(1f, (float) Math.hypot(dx, dy) / mRadius);
                // atan2 returns −180..180 degrees, and adding 360 before the modulo maps that to
                // 0..360. For example, straight up (dx 0, dy −10) gives −90, which becomes 270.
                mHue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
                invalidate();
                if (mListener != null) {
                    // Brightness is always passed as 1, and a fresh array is sent on every down
                    // and move.
                    mListener.onColorChange(new float[]{mHue, mSat, 1f});
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onColorChangeActton();
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public interface OnColorChangedListener {
        /** hsb: 色相 0-360，饱和度 0-1，亮度 0-1 */
        void onColorChange(float[] hsb);

        /** 手指抬起 */
        void onColorChangeActton();
    }
}
