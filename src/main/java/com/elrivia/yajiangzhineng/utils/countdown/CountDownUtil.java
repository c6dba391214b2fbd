package com.elrivia.yajiangzhineng.utils.countdown;

import android.os.CountDownTimer;

/**
 * android.os.CountDownTimer behind a callback interface: the first tick comes at start(), then
 * one every interval, then onFinish. Create it on the main thread so the callbacks run there.
 */
public class CountDownUtil {

    private final CountDownTimer timer;

    public CountDownUtil(long millisInFuture, long interval, final CountDownInter countDownInter) {
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownInter.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                countDownInter.onFinish();
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancle() {
        timer.cancel();
    }
}
