/*
 * Holds a level from 1 to 5, starting at 3, which onFling moves by one step per vertical fling and
 * logs; the view draws nothing beyond what View itself draws. A fling that ends more than 100 px
 * above its start raises the level, and one that ends more than 100 px below lowers it.
 * onShowPress, onSingleTapUp, onScroll and onLongPress have the signatures of
 * GestureDetector.OnGestureListener callbacks and leave the state alone.
 */
package com.elrivia.yajiangzhineng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class highlighted extends View{
    /**
     * Current level; onFling keeps it within 1 to 5.
     */
    private int flag=3;

    public highlighted(Context context) {
        super(context);
    }

    public highlighted(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public highlighted(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    /**
     * Returns true only when the level changed. With e1 at y 500 and e2 at y 350 the difference is
     * 150, so level 3 becomes 4. An upward fling at 5, a downward fling at 1, and any vertical
     * travel of 100 px or less fall through to false.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if ((e1.getY() - e2.getY() > 100)) {//向上滑
            if (flag==3){
                Log.e("flag","滑动3");
                flag=4;
                return true;
            }else if (flag==4){
                Log.e("flag","滑动3");
                flag=5;
                return true;
            }else if (flag==1){
                Log.e("flag","滑动1");
                flag=2;
                return true;
            }else if (flag==2){
                Log.e("flag","滑动2");
                flag=3;
                return true;
            }

        } else if ((e1.getY() - e2.getY()) < -100) {//向下滑
            if (flag==3){
                Log.e("flag","滑动3..");
                flag=2;
                return true;
            }else if (flag==2){
                Log.e("flag","滑动2..");
                flag=1;
                return true;
            }else if (flag==5){
                Log.e("flag","滑动5..");
                flag=4;
                return true;
            }else if (flag==4){
                Log.e("flag","滑动4..");
                flag=3;
                return true;
            }
        }
        return false;
    }

    public void onShowPress(MotionEvent event) {

    }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onLongPress(MotionEvent event) {
    }
}
