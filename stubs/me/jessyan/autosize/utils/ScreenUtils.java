/*
 * Stand-in for AndroidAutoSize's me.jessyan.autosize.utils.ScreenUtils (that library is not served
 * by any registry here). Only the one member the app calls: getStatusBarHeight().
 */
package me.jessyan.autosize.utils;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * Height of the status bar in pixels, read from the system dimension "status_bar_height";
     * 0 when the system does not define it.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resId == 0) {
            return 0;
        }
        return resources.getDimensionPixelSize(resId);
    }
}
