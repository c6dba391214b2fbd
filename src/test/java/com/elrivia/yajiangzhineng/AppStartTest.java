/*
 * Runs the app from the launch screen under Robolectric. The test accepts the privacy dialog and
 * advances virtual time so the delayed start of MainActivity fires. It then uses that intent to
 * build MainActivity, whose bottom navigation drives the page shown by the five-page ViewPager.
 */
package com.elrivia.yajiangzhineng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.elrivia.yajiangzhineng.ui.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void acceptingPrivacyOpensMainAndNavigationSwitchesPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_enter).performClick();
        // 1600 ms of virtual time covers the launch delay, which the consent test places between
        // 1400 and 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        ViewPager pager = main.findViewById(R.id.super_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        nav.setSelectedItemId(R.id.item_Mixer);
        // Selecting Mixer shows page 3 and ColorTemperature page 4, so menu items map to fixed
        // pager indices.
        assertEquals(3, pager.getCurrentItem());
        nav.setSelectedItemId(R.id.item_ColorTemperature);
        assertEquals(4, pager.getCurrentItem());
    }
}
