package com.elrivia.yajiangzhineng.utils.countdown;

/**
 * Callbacks of CountDownUtil, both on the main thread.
 */
public interface CountDownInter {

    void onFinish();

    void onTick(long millisUntilFinished);
}
