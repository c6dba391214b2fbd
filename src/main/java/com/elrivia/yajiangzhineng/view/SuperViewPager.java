/*
 * A ViewPager that turns its own page-scroll callbacks into a coarse touch state for one listener,
 * and lets two kinds of child view keep horizontal drags. The scroll listener registered in the
 * two-argument constructor moves the state from UP to DOWN on the first frame with a nonzero
 * offset, then to MOVE on the second, and back to UP whenever the offset returns to zero. It calls
 * the OnTouchListener at each of those steps. Touch and intercept handling discard
 * IllegalArgumentException from the base class and report the event as unhandled.
 */
package com.elrivia.yajiangzhineng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SuperViewPager extends ViewPager {
    /**
     * MOVE is reported at most once between two UP reports, because later nonzero frames leave it
     * unchanged.
     */
    public final static int STATE_MOVE = -1;
    public final static int STATE_DOWN = 0;
    public final static int STATE_UP = 1;

    int state = STATE_UP;//初始为抬起
    //是否由无动画的setCurrentItem触发
    boolean setCurrentItemNoAnimStart;

    public SuperViewPager(Context context) {
        super(context);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // A jump without animation to another page still fires onPageScrolled with a zero offset;
        // the flag makes that callback skip the up report.
        if (!smoothScroll && item != getCurrentItem()) {
            setCurrentItemNoAnimStart = true;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    OnTouchListener mOnTouchListener;

    /**
     * Overloads View.setOnTouchListener with the nested interface, which receives these int states
     * rather than MotionEvents; the view's regular touch listener is left as it is.
     */
    public void setOnTouchListener(OnTouchListener l) {
        mOnTouchListener = l;
    }

    interface OnTouchListener {
        void onTouch(int state);
    }

    private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //滑动
            if (positionOffset == 0) {
                //点击和稳定以后
                if (setCurrentItemNoAnimStart) {
                    // Consumes the flag on the settle that follows a non-animated jump, so that
                    // settle produces no UP report and the state keeps its previous value.
                    setCurrentItemNoAnimStart = false;
                } else {
                    // Each zero-offset frame reports UP, including repeats while the pager is
                    // already idle.
                    state = STATE_UP;
                    if (mOnTouchListener != null) {
                        mOnTouchListener.onTouch(state);
                    }
                }
            } else {
                //页面正在滚动
                if (!setCurrentItemNoAnimStart) {
                    if (state == STATE_UP) {
                        state = STATE_DOWN;
                        if (mOnTouchListener != null) {
                            mOnTouchListener.onTouch(state);
                        }
                    } else if (state == STATE_DOWN) {
                        state = STATE_MOVE;
                        if (mOnTouchListener != null) {
                            mOnTouchListener.onTouch(state);
                        }
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int scrollState) {

        }
    };


    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Returning true tells ViewPager the child can scroll horizontally, so the pager does not
        // take over drags that start on these views. Matching is by exact class name, so
        // subclasses fall through to the default check.
        if (v.getClass().getName().equals("com.elrivia.yajiangzhineng.utils.ColorPickerView")) {
            return true;//如果是返回true;
        } else if(v.getClass().getName().equals("com.elrivia.yajiangzhineng.view.ArcSeekBar")){
            return true;
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException from the base handling is printed and the event is
            // reported as not consumed.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

}
