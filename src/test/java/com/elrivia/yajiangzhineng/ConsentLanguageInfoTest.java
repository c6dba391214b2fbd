/*
 * Drives four user flows on built activities and checks what each one starts or finishes. idle
 * advances the main looper's virtual time so delayed tasks run, and click taps a view and then
 * runs the work it posted. Consent and language choices persist between activity builds within a
 * test, so later builds see what earlier ones chose. The order of steps inside each test therefore
 * matters.
 */
package com.elrivia.yajiangzhineng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.elrivia.yajiangzhineng.ui.AboutUsActivity;
import com.elrivia.yajiangzhineng.ui.ContactActivity;
import com.elrivia.yajiangzhineng.ui.FeedbackActivity;
import com.elrivia.yajiangzhineng.ui.HelpActivity;
import com.elrivia.yajiangzhineng.ui.PrivacySettingActivity;
import com.elrivia.yajiangzhineng.ui.SetLanguageActivity;
import com.elrivia.yajiangzhineng.ui.SplashActivity;
import com.elrivia.yajiangzhineng.ui.UseDescriptionActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.language.MultiLanguages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

/** Privacy consent, language choice, the Help/Privacy pages and the About us screen. */
@RunWith(RobolectricTestRunner.class)
public class ConsentLanguageInfoTest {

    private static void idle(long ms) {
        // idleFor runs every task due within ms of virtual time, not real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap; idling lets ButterKnife's click debounce reset before the next one. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    @Test
    public void consentIsAskedUntilAcceptedThenRemembered() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        // Refusing finishes the launch screen without starting anything.
        first.findViewById(R.id.btn_exit).performClick();
        idle(1600);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A new launch after a refusal shows a fresh dialog, so a refusal is not remembered.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        second.findViewById(R.id.btn_enter).performClick();

        // After acceptance the next launch shows no dialog; the latest dialog is still the
        // accepted one.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertSame(second, ShadowDialog.getLatestDialog());
        // The start of MainActivity is delayed: nothing has started at 1400 ms, the intent is
        // there by 1500 ms, and then the launch screen finishes.
        idle(1400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void chosenLanguageShowsOnTheReopenedMainActivity() {
        SetLanguageActivity set = Robolectric.buildActivity(SetLanguageActivity.class).setup().get();
        // Picking a language starts a new activity; MainActivity built from that intent shows its
        // tab titles in the chosen language.
        click(set, R.id.rl_simplified_chinese);
        assertEquals("首页", homeTitle(shadowOf(set).getNextStartedActivity()));
        // a later start of the app shows it from the launch screen on
        assertEquals("智能灯控", Robolectric.buildActivity(SplashActivity.class).setup().get()
                .getString(R.string.app_name));

        set = Robolectric.buildActivity(SetLanguageActivity.class).setup().get();
        // Reopening the setting screen marks the language chosen before.
        assertTrue(set.findViewById(R.id.iv_simplified_chinese).isShown());
        click(set, R.id.rl_english);
        assertEquals("Home", homeTitle(shadowOf(set).getNextStartedActivity()));
    }

    private static String homeTitle(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        return nav.getMenu().findItem(R.id.item_Home).getTitle().toString();
    }

    @Test
    public void helpAndPrivacyPagesFollowTheLanguage() throws Exception {
        // Index i pairs each locale with its help and privacy asset paths.
        Locale[] languages = {Locale.CHINA, Locale.ENGLISH};
        String[][] pages = {{"chinese/chinese.html", "chinese/private_zh.html"},
                {"english/english.html", "english/private_en.html"}};
        for (int i = 0; i < 2; i++) {
            MultiLanguages.setAppLanguage(RuntimeEnvironment.getApplication(), languages[i]);
            // The WebView's last loaded URL must be the asset for the current app language.
            assertEquals("file:///android_asset/" + pages[i][0], loadedUrl(HelpActivity.class));
            assertEquals("file:///android_asset/" + pages[i][1], loadedUrl(PrivacySettingActivity.class));
            for (String page : pages[i]) {
                // open throws if the asset is absent, so this also checks that both files are
                // present in the assets.
                RuntimeEnvironment.getApplication().getAssets().open(page).close();
            }
        }
    }

    private static String loadedUrl(Class<? extends Activity> cls) {
        Activity a = Robolectric.buildActivity(cls).setup().get();
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void aboutUsRowsOpenScreensThatCloseOnBack() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // rows[i] must open screens[i]; the two arrays are matched by index.
        int[] rows = {R.id.rl_help, R.id.rl_contact, R.id.rl_feedback, R.id.rl_use_description,
                R.id.rl_privacy_setting};
        Class<?>[] screens = {HelpActivity.class, ContactActivity.class, FeedbackActivity.class,
                UseDescriptionActivity.class, PrivacySettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(about, rows[i]);
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The cast is unchecked because screens holds plain Class values, each of which is an
            // Activity subclass.
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) screens[i], intent).setup().get();
            // LeftImg_ll is the back control on each screen, and tapping it must finish that
            // screen.
            click(screen, R.id.LeftImg_ll);
            assertTrue(screen.isFinishing());
        }
        // Tapping back on About us itself finishes it last.
        click(about, R.id.LeftImg_ll);
        assertTrue(about.isFinishing());
    }
}
