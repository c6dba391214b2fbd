/*
 * Starts the app the way a launcher would and saves a PNG of each screen it reaches: the splash
 * and its privacy dialog if shown, each bottom-navigation page of MainActivity, and the
 * add-equipment list after a search. Screens are built from the intents the previous screen fired,
 * so the chain depends on the splash starting MainActivity within the pumped 1600 ms. The search
 * part runs with Lamps, connects Wi-Fi through Wifi, and waits for both lamps' lines before the
 * last capture.
 */
package com.elrivia.yajiangzhineng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import com.elrivia.yajiangzhineng.ui.AddEquipmentActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * "Start the app": mvn -q test -Dtest=LaunchApp  -> target/*.png
 * Starts the launcher activity from the manifest, accepts the privacy dialog, walks MainActivity's
 * pages, then, with the lamp stand-in running and Wi-Fi connected, opens Home's first button (Add
 * equipment) and searches until both lamps are listed; saves a PNG of each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the test follows whichever activity it
        // names.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(splash, "splash.png");
        // Guarded so the walk also goes on when no privacy dialog is showing.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            print(Screenshots.save(privacy.getWindow().getDecorView(), "splash_dialog.png"));
            privacy.findViewById(R.id.btn_enter).performClick();
        }
        // Advances looper time 1600 ms, then reads the activity the splash started in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        Menu menu = nav.getMenu();
        // Selects each menu item in turn, idles so the page is drawn, and saves main_0, main_1 and
        // so on.
        for (int i = 0; i < menu.size(); i++) {
            nav.setSelectedItemId(menu.getItem(i).getItemId());
            shadowOf(Looper.getMainLooper()).idle();
            save(main, "main_" + i + ".png");
        }
        try (Lamps lamps = Lamps.start()) {
            // The loop left the last tab selected, so Home is selected again before its first
            // button is clicked.
            nav.setSelectedItemId(R.id.item_Home);
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.btn_login).performClick();
            Activity add = Robolectric.buildActivity(AddEquipmentActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            Wifi.connect();
            Lamps.pump(300);
            add.findViewById(R.id.btn_add).performClick();
            // Both lamps must print their 14 line, each within 30 s, before the list is captured.
            lamps.await("^127\\.0\\.0\\.2 14$", 30000);
            lamps.await("^127\\.0\\.0\\.3 14$", 30000);
            Lamps.pump(300);
            save(add, "add_equipment.png");
        }
    }

    /**
     * Captures the activity's whole window through its decor view.
     */
    private static void save(Activity a, String name) throws Exception {
        print(Screenshots.save(a.getWindow().getDecorView(), name));
    }

    private static void print(java.io.File f) {
        System.out.println("screenshot: " + f.getAbsolutePath());
    }
}
