/*
 * All public methods go through show with a duration and a centring flag. show builds one Runnable
 * that makes the toast on appContext and shows it. It runs that Runnable at once on the main
 * thread and otherwise posts it to the main looper.
 */
package com.elrivia.yajiangzhineng.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Static toasts on the application context. init(Context) must be called once (from the
 * Application). Calls from a worker thread are posted to the main thread.
 */
public class ToastUtil {

    private static Context appContext;
    /**
     * The handler is bound to the main looper when the class loads, so posting through it works
     * from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** 短提示，底部显示 */
    public static void ToastBelowshow(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    /** 长提示，底部显示 */
    public static void ToastBelowshowLong(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    /** 短提示，居中显示 */
    public static void ToastCentershow(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    private static void show(final String msg, final int duration, final boolean center) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, msg, duration);
                if (center) {
                    // Centring uses zero x and y offsets. Without this call the toast keeps the
                    // platform's default bottom position.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // On the main thread the toast is shown synchronously, before show returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
