/*
 * Drives the four bottom-navigation pages of MainActivity (preset, palette, mixer and colour
 * temperature). It checks the level frames that reach the two lamps by waiting for the lines each
 * lamp logs. The selection is stored in Constant as a JSON array plus a select-all flag by select,
 * before the activity is opened. open creates one activity per test on first use, switches pages,
 * and remembers the shown page's view for the lookup helpers; closeMain tears the activity down.
 * The last tests check frame bytes and HSB conversion without the UI.
 */
package com.elrivia.yajiangzhineng.ui.fragment;

import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.yajiangzhineng.Lamps;
import com.elrivia.yajiangzhineng.MainActivity;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.busi.FramingBusi;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.utils.DataConversionUtil;
import com.elrivia.yajiangzhineng.view.widget.KBubbleSeekBar;
import com.evtevia.pda.greendao.entity.ColorDataInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/** The four light pages of MainActivity against two stand-in lamps (127.0.0.2 and 127.0.0.3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LightPagesTest {
    /**
     * Selection entries in the same JSON shape the scene tests use.
     */
    private static final String LAMP2 = "{\"selected\":true,\"name\":\"Lamp-2\",\"ip\":\"127.0.0.2\"}";
    private static final String LAMP3 = "{\"selected\":true,\"name\":\"Lamp-3\",\"ip\":\"127.0.0.3\"}";
    /**
     * The line a lamp logs for an all-zero 05 frame. Switching a page off, or refreshing it, leads
     * to this line even on pages that otherwise send 06 or 07.
     */
    private static final String ZERO = "05 dimmer=0 r=0 g=0 b=0 amber=0 lime=0 cyan=0";

    /**
     * Stays null until the first open. A test that destroys the activity itself sets it back to
     * null, so closeMain skips it.
     */
    private ActivityController<MainActivity> main;
    /**
     * The view of the page opened last; view and text look up ids only inside it.
     */
    private View page;

    @Before
    public void noStickyEvents() {
        // A sticky event left by an earlier test, such as a saved recording, would otherwise reach
        // the new fragments.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void closeMain() {
        if (main != null) {
            // Runs the lifecycle down to destroy, so the next test gets a new activity.
            main.pause().stop().destroy();
        }
    }

    /** The selection as AddEquipmentActivity stores it, and the select-all setting. */
    private static void select(boolean all, String... lamps) {
        // Joined with commas into a JSON array; select(false) with no lamps stores "[]".
        Constant.setTargetIp("[" + String.join(",", lamps) + "]");
        Constant.setAllSelected(all);
    }

    /** Switches MainActivity (started on first use) to the page of a bottom navigation item. */
    private <T extends Fragment> T open(int item, Class<T> cls) {
        if (main == null) {
            // setup runs create, start and resume. The pump then gives the activity time to settle
            // before the first input.
            main = Robolectric.buildActivity(MainActivity.class).setup();
            Lamps.pump(300);
        }
        ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        Lamps.pump(20);
        // The fragment list holds every page added so far, so the first instance of the wanted
        // class is used.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                page = f.getView();
                // drawn once as the screen shows it (SlidView takes its size from its first draw)
                page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
                // The caller receives the fragment itself, and page now points at its view.
                return cls.cast(f);
            }
        }
        throw new AssertionError(cls + " is not a page");
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(int id) {
        // The cast is unchecked; a wrong view type surfaces as a ClassCastException where the
        // caller assigns or casts the result.
        return (V) page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** A tap; pumping lets ButterKnife's click debounce reset. */
    private static void click(View v) {
        v.performClick();
        Lamps.pump(20);
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now, so each event starts its own gesture.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Recycled after dispatch, since MotionEvent.obtain takes it from a pool.
        e.recycle();
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // One move jumps straight to the end point with no points in between. Views that track the
        // last point still land on the target.
        touch(v, ACTION_DOWN, x0, y0);
        touch(v, ACTION_MOVE, x1, y1);
        touch(v, ACTION_UP, x1, y1);
        Lamps.pump(20);
    }

    /** Drags a bubble bar's thumb (its track ends 18dp inside the view) to percent. */
    private static void bubbleTo(View bar, int percent) {
        float end = 18 * bar.getResources().getDisplayMetrics().density;
        // x0 is the thumb's current position on the track. Example: width 300 px and density 2
        // give end 36 and a track of 228; progress 80 puts x0 at 36 + 182.4 = 218.4, and a target
        // of 40% is 36 + 91.2 = 127.2.
        float x0 = end + (bar.getWidth() - 2 * end) * ((KBubbleSeekBar) bar).getProgress() / 100f;
        drag(bar, x0, 1, end + (bar.getWidth() - 2 * end) * percent / 100f, 1);
    }

    /** Waits until both lamps print this line. */
    private static void both(Lamps lamps, String line) {
        for (String ip : new String[]{"127\\.0\\.0\\.2 ", "127\\.0\\.0\\.3 "}) {
            // The address is already regex-escaped and the line is quoted, so spaces and = match
            // literally. Each lamp gets its own 5 s wait, one after the other.
            lamps.await("^" + ip + Pattern.quote(line) + "$", 5000);
        }
    }

    /** Taps swatch n of the preset grid. */
    private void swatch(int n) {
        // Finds the holder through the RecyclerView, so the swatch must be laid out for this
        // lookup to return it.
        click(((RecyclerView) view(R.id.ColorRecyclerView)).findViewHolderForAdapterPosition(n).itemView);
    }

    /** Touches the colour wheel at a point given as fractions of its size (the rim clamps to it). */
    private void pick(float fx, float fy) {
        View wheel = view(R.id.mColorPickerView);
        // Down, move and up all happen at one point, a press in place at that fraction of the
        // wheel.
        drag(wheel, fx * wheel.getWidth(), fy * wheel.getHeight(), fx * wheel.getWidth(), fy * wheel.getHeight());
    }

    private void assertToast(int string) {
        // Compares against the latest toast, so an older toast with the same text would also pass.
        assertEquals(main.get().getString(string), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void presetSwatchAndBrightnessReachBothLamps() throws Exception {
        select(false, LAMP2, LAMP3);
        try (Lamps lamps = Lamps.start()) {
            open(R.id.item_Preset, PresetFragment.class);
            // Switching the preset page on sends brightness 80 and preset 0 to both lamps.
            click(view(R.id.switch1));
            both(lamps, "07 brightness=80 preset=0");
            swatch(13);
            both(lamps, "07 brightness=80 preset=13");
            ImageView preview = view(R.id.Color_RoundImageView);
            // Swatch position 13 shows PresetColor14; the colour resources are numbered from 1.
            assertEquals(main.get().getColor(R.color.PresetColor14), ((ColorDrawable) preview.getDrawable()).getColor());
            bubbleTo(view(R.id.ColorSeekBar_sb), 40);
            both(lamps, "07 brightness=40 preset=13");
            assertEquals("40%", text(R.id.tv_liandu));
            // 40% brightness gives the preview an alpha of 255 × 40 / 100 = 102.
            assertEquals(102, preview.getImageAlpha());
            click(view(R.id.switch1));
            // Switching off sends the all-zero 05 frame, not an 07.
            both(lamps, ZERO);
        }
    }

    @Test
    public void paletteColourAndBrightnessReachBothLamps() throws Exception {
        select(false, LAMP2, LAMP3);
        try (Lamps lamps = Lamps.start()) {
            open(R.id.item_ColorPalette, ColorPaletteFragment.class);
            click(view(R.id.switch1));
            // from the white centre straight down to the rim: hue 90, full saturation
            View wheel = view(R.id.mColorPickerView);
            // A drag from the centre straight down to the bottom edge.
            drag(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f, wheel.getWidth() / 2f, wheel.getHeight());
            both(lamps, "05 dimmer=100 r=128 g=255 b=0 amber=0 lime=0 cyan=0");
            assertEquals("R:128 G:255 B:0", text(R.id.tv_color_r) + " " + text(R.id.tv_color_g) + " " + text(R.id.tv_color_b));
            // the knob starts at the top (100%); halfway down is 50%
            View slide = view(R.id.slide);
            // Starts 2 px from the top, where the knob sits at 100%, and ends at mid-height.
            drag(slide, slide.getWidth() / 2f, 2, slide.getWidth() / 2f, slide.getHeight() / 2f);
            assertEquals("50%", text(R.id.tv_color_percent));
            both(lamps, "05 dimmer=50 r=128 g=255 b=0 amber=0 lime=0 cyan=0");
            click(view(R.id.bt_refresh));
            both(lamps, ZERO);
        }
    }

    @Test
    public void mixerSendsAllSevenLevelsToBothLamps() throws Exception {
        select(false, LAMP2, LAMP3);
        try (Lamps lamps = Lamps.start()) {
            open(R.id.item_Mixer, MixerFragment.class);
            click(view(R.id.switch_fingerline));
            // Switching the mixer on sends dimmer 80 with 127 for all six colour levels.
            both(lamps, "05 dimmer=80 r=127 g=127 b=127 amber=127 lime=127 cyan=127");
            int[] bars = {R.id.kbs_red, R.id.kbs_green, R.id.kbs_blue, R.id.kbs_yellow, R.id.kbs_bright_yellow,
                    R.id.kbs_bright_green};
            // Sets red through cyan to 10, 50, 90, 130, 170 and 210 in code, without touch events.
            for (int i = 0; i < bars.length; i++) {
                ((SeekBar) view(bars[i])).setProgress(10 + 40 * i);
            }
            bubbleTo(view(R.id.ColorSeekBar_ld), 55);
            // Waiting for this line shows the final state arrived; intermediate frames may also
            // have been sent.
            both(lamps, "05 dimmer=55 r=10 g=50 b=90 amber=130 lime=170 cyan=210");
            assertEquals("R:10 A:130 L:170 C:210 55%", text(R.id.tv_red) + " " + text(R.id.tv_amber) + " "
                    + text(R.id.tv_lime) + " " + text(R.id.tv_cyan) + " " + text(R.id.tv_liandu));
            click(view(R.id.switch_fingerline));
            both(lamps, ZERO);
        }
    }

    @Test
    public void colourTemperatureArcButtonsPickerAndBrightnessReachBothLamps() throws Exception {
        select(false, LAMP2, LAMP3);
        try (Lamps lamps = Lamps.start()) {
            open(R.id.item_ColorTemperature, ColorTemperatureFragment.class);
            click(view(R.id.switch_fingerline));
            // Switching the temperature page on sends brightness 80 at 5000 K.
            both(lamps, "06 brightness=80 kelvin=5000");
            // from the top of the arc to its cold end (bottom right): 8000 K
            View arc = view(R.id.seekbar_temperature);
            // r is the arc radius, half the width less 14dp. The drag goes from the top of the arc
            // to a point beyond its bottom-right end.
            float c = arc.getWidth() / 2f, r = c - 14 * arc.getResources().getDisplayMetrics().density;
            drag(arc, c, c - r, c + r, c + r);
            both(lamps, "06 brightness=80 kelvin=8000");
            assertEquals("8000K", text(R.id.tv_value));
            // holding - steps 100 K down until released
            touch(view(R.id.btn_reduce), ACTION_DOWN, 5, 5);
            // Holding the button sends the first 100 K step down from 8000 while it is still
            // pressed.
            both(lamps, "06 brightness=80 kelvin=7900");
            touch(view(R.id.btn_reduce), ACTION_UP, 5, 5);
            Lamps.pump(300);
            // Reads the value after release, because the hold may have stepped more than once.
            int kelvin = Integer.parseInt(text(R.id.tv_value).replace("K", ""));
            assertTrue(kelvin < 8000);
            touch(view(R.id.btn_add), ACTION_DOWN, 5, 5);
            // A new press on + first sends one step of 100 K above the value where the hold
            // stopped.
            both(lamps, "06 brightness=80 kelvin=" + (kelvin + 100));
            touch(view(R.id.btn_add), ACTION_UP, 5, 5);
            Lamps.pump(300);
            click(view(R.id.ll_temperature_value));
            NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.pickerView);
            // In this picker, value 3 leads to the 2700 K line checked below.
            picker.setValue(3);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
            both(lamps, "06 brightness=80 kelvin=2700");
            bubbleTo(view(R.id.ColorSeekBar_ld), 30);
            both(lamps, "06 brightness=30 kelvin=2700");
            // Refresh sends brightness 0 and kelvin 0.
            click(view(R.id.iv_refresh));
            both(lamps, "06 brightness=0 kelvin=0");
        }
    }

    @Test
    public void cancelInTheTemperaturePickerSendsNothing() throws Exception {
        select(false, LAMP2, LAMP3);
        try (Lamps lamps = Lamps.start()) {
            open(R.id.item_ColorTemperature, ColorTemperatureFragment.class);
            click(view(R.id.switch_fingerline));
            both(lamps, "06 brightness=80 kelvin=5000");
            click(view(R.id.ll_temperature_value));
            ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.pickerView)).setValue(3);
            // Closes the dialog through its other button. The value stays at 5000 K and no 2700 K
            // frame is sent.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_click));
            Lamps.pump(500);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("5000K", text(R.id.tv_value));
            assertTrue(lamps.lines().stream().noneMatch(l -> l.contains("kelvin=2700")));
        }
    }

    @Test
    public void selectAllBroadcastsOtherwiseOnlySelectedLampsReceive() throws Exception {
        select(true, LAMP3);
        try (Lamps lamps = Lamps.start()) {
            open(R.id.item_Preset, PresetFragment.class);
            click(view(R.id.switch1));
            open(R.id.item_Mixer, MixerFragment.class);
            click(view(R.id.switch_fingerline));
            open(R.id.item_ColorTemperature, ColorTemperatureFragment.class);
            click(view(R.id.switch_fingerline));
            open(R.id.item_ColorPalette, ColorPaletteFragment.class);
            click(view(R.id.switch1));
            // x at the full width and y at mid-height is the right edge of the wheel, which gives
            // red.
            pick(1, 0.5f);
            // The codes follow the order the pages were switched on: preset 07, mixer 05,
            // temperature 06, palette 05. Each lamp must log every one as received at the
            // broadcast address.
            for (String code : new String[]{"07", "05", "06", "05"}) {
                for (String ip : new String[]{"2", "3"}) {
                    lamps.await("^127\\.0\\.0\\." + ip + " rx " + code + " .* dst=127\\.255\\.255\\.255$", 5000);
                }
            }
            both(lamps, "05 dimmer=100 r=255 g=0 b=0 amber=0 lime=0 cyan=0");

            // With select-all off, each change after this is sent only to the listed lamp.
            Constant.setAllSelected(false);
            pick(0.5f, 1);
            open(R.id.item_Mixer, MixerFragment.class);
            ((SeekBar) view(R.id.kbs_red)).setProgress(33);
            open(R.id.item_ColorTemperature, ColorTemperatureFragment.class);
            bubbleTo(view(R.id.ColorSeekBar_ld), 60);
            open(R.id.item_Preset, PresetFragment.class);
            swatch(5);
            // One expected line per change above. The mixer keeps its 80 and 127 defaults except
            // red at 33, and the temperature page keeps 5000 K.
            String[] lines = {"05 dimmer=100 r=128 g=255 b=0 amber=0 lime=0 cyan=0",
                    "05 dimmer=80 r=33 g=127 b=127 amber=127 lime=127 cyan=127",
                    "06 brightness=60 kelvin=5000", "07 brightness=80 preset=5"};
            for (String line : lines) {
                lamps.await("^127\\.0\\.0\\.3 " + line + "$", 5000);
            }
            Lamps.pump(300);
            for (String line : lines) {
                assertFalse(line, lamps.lines().contains("127.0.0.2 " + line));
            }
        }
    }

    @Test
    public void noLampAndSwitchOffToast() {
        // With no lamps selected, three pages answer select_lamps_first, while the temperature
        // page answers Please_set.
        select(false);
        open(R.id.item_Preset, PresetFragment.class);
        click(view(R.id.switch1));
        assertToast(R.string.select_lamps_first);
        open(R.id.item_Mixer, MixerFragment.class);
        click(view(R.id.switch_fingerline));
        assertToast(R.string.select_lamps_first);
        open(R.id.item_ColorTemperature, ColorTemperatureFragment.class);
        click(view(R.id.switch_fingerline));
        assertToast(R.string.Please_set);
        open(R.id.item_ColorPalette, ColorPaletteFragment.class);
        click(view(R.id.bt_video));
        assertToast(R.string.select_lamps_first);

        select(false, LAMP2);
        // Now that a lamp is selected, the record button asks for the switch instead.
        click(view(R.id.bt_video));
        assertToast(R.string.right_switch);
        pick(0, 0.5f);
        assertToast(R.string.right_switch);
        open(R.id.item_Preset, PresetFragment.class);
        // The assert on the swatch tap shows the preset switch is off after these two clicks.
        click(view(R.id.switch1));
        swatch(2);
        assertToast(R.string.right_switch);
        open(R.id.item_Mixer, MixerFragment.class);
        click(view(R.id.switch_fingerline));
        ((SeekBar) view(R.id.kbs_blue)).setProgress(3);
        assertToast(R.string.right_switch);
        open(R.id.item_ColorTemperature, ColorTemperatureFragment.class);
        click(view(R.id.switch_fingerline));
        click(view(R.id.ll_temperature_value));
        assertToast(R.string.right_switch);
    }

    @Test
    public void recordingSamplesLevelsUntilPressedAgainOrThePaletteIsLeft() {
        select(false, LAMP2, LAMP3);
        ColorPaletteFragment palette = open(R.id.item_ColorPalette, ColorPaletteFragment.class);
        click(view(R.id.switch1));
        pick(1, 0.5f);
        click(view(R.id.bt_video));
        Lamps.pump(200);
        // At least eight samples taken during 200 ms of pumping.
        assertTrue(palette.framingData.size() >= 8);
        // The last sample matches the wheel's current colour.
        assertEquals("100 255 0 0", levels(palette.framingData));
        pick(0.5f, 1);
        Lamps.pump(100);
        // Sampling picks up the new colour within 100 ms.
        assertEquals("100 128 255 0", levels(palette.framingData));

        open(R.id.item_Mixer, MixerFragment.class);
        // Leaving the palette ends the recording with a toast. The count then stays the same over
        // another 200 ms.
        assertToast(R.string.Recording_turned_off);
        int stopped = palette.framingData.size();
        Lamps.pump(200);
        assertEquals(stopped, palette.framingData.size());

        open(R.id.item_ColorPalette, ColorPaletteFragment.class);
        // Back on the palette, one press starts recording again and the same list keeps growing.
        click(view(R.id.bt_video));
        Lamps.pump(100);
        stopped = palette.framingData.size();
        Lamps.pump(100);
        assertTrue(palette.framingData.size() > stopped);
        click(view(R.id.bt_video));
        // A press during recording ends it with Recording_complete, and no samples follow.
        assertToast(R.string.Recording_complete);
        stopped = palette.framingData.size();
        Lamps.pump(200);
        assertEquals(stopped, palette.framingData.size());
    }

    @Test
    public void aRebuiltPaletteRecordsAgainAfterASaveAndStopsWithTheScreen() {
        select(false, LAMP2, LAMP3);
        ColorPaletteFragment palette = open(R.id.item_ColorPalette, ColorPaletteFragment.class);
        FragmentManager fragments = main.get().getSupportFragmentManager();
        fragments.beginTransaction().detach(palette).commitNow();
        // Detach then attach builds a new view, so page is pointed at it, because the old view is
        // no longer shown.
        fragments.beginTransaction().attach(palette).commitNow();
        page = palette.getView();
        click(view(R.id.switch1));
        pick(1, 0.5f);
        click(view(R.id.bt_video));
        Lamps.pump(100);
        // Saving starts the scene screen, as ScenesTest shows.
        click(view(R.id.bt_save));
        // back from the scenes screen, the record button starts a new recording
        click(view(R.id.bt_video));
        // The pressed background shows a new recording started after the save.
        assertEquals(R.drawable.btn_video_press, shadowOf(view(R.id.bt_video).getBackground()).getCreatedFromResId());
        Lamps.pump(100);
        // Destroyed here and set to null, so closeMain does not destroy it a second time.
        main.pause().stop().destroy();
        main = null;
        int stopped = palette.framingData.size();
        Lamps.pump(200);
        // Destroying the screen also stops the recording.
        assertEquals(stopped, palette.framingData.size());
    }

    @Test
    public void aCancelledHoldStopsStepping() throws Exception {
        select(false, LAMP2, LAMP3);
        open(R.id.item_ColorTemperature, ColorTemperatureFragment.class);
        click(view(R.id.switch_fingerline));
        touch(view(R.id.btn_add), ACTION_DOWN, 5, 5);
        // Real sleep, since stepping while held runs on real time. After 350 ms the value must
        // have moved from 5000 K.
        Thread.sleep(350);
        Lamps.pump(20);
        assertFalse("5000K".equals(text(R.id.tv_value)));
        // Cancel must end the hold just as up does. The 150 ms pause lets a step already under way
        // land before the value is read, and it must then stay put for 350 ms.
        touch(view(R.id.btn_add), ACTION_CANCEL, 5, 5);
        Thread.sleep(150);
        Lamps.pump(20);
        String held = text(R.id.tv_value);
        Thread.sleep(350);
        Lamps.pump(20);
        assertEquals(held, text(R.id.tv_value));
    }

    @Test
    public void hsbToRgbAsThePaletteConvertsIt() {
        // Hue in degrees, saturation and brightness from 0 to 1.
        float[][] hsb = {{0, 1, 1}, {30, 1, 1}, {90, 1, 1}, {150, 1, 1}, {210, 1, 1}, {270, 1, 1}, {330, 1, 1},
                {359, 1, 1}, {123, 0, 1}, {240, 0.5f, 0.5f}};
        // Each level is rounded to the nearest value, with halves going up. For example, 127.5
        // becomes 128 at hue 30, 255 / 60 ≈ 4.25 becomes 4 at hue 359, and for {240, 0.5, 0.5}
        // blue 127.5 becomes 128 while red and green 63.75 become 64.
        String[] rgb = {"[255, 0, 0]", "[255, 128, 0]", "[128, 255, 0]", "[0, 255, 128]", "[0, 128, 255]",
                "[128, 0, 255]", "[255, 0, 128]", "[255, 0, 4]", "[255, 255, 255]", "[64, 64, 128]"};
        for (int i = 0; i < hsb.length; i++) {
            assertEquals(Arrays.toString(hsb[i]), rgb[i],
                    Arrays.toString(DataConversionUtil.hsb2rgb(hsb[i][0], hsb[i][1], hsb[i][2])));
        }
    }

    @Test
    public void levelFramesCarryPercentAsAByteAndKelvinInTwo() {
        // Calls the builders directly; the header fields are covered in FramingBusiTest.
        FramingBusi framing = new FramingBusi();
        // code, data length, dimmer 80% = CC, then r g b amber lime cyan, end mark
        assertEquals("7F000002 1FF5 05 0007 CC007FFF010A10 2F", parts(
                framing.framingData05("127.0.0.2", "8181", "80", "0", "127", "255", "1", "10", "16")));
        // brightness 100% = FF, kelvin 8000 = 1F40
        assertEquals("7F000003 1FF5 06 0003 FF1F40 2F", parts(framing.framingData06("127.0.0.3", "8181", 100, 8000)));
        // brightness 0, preset 47
        assertEquals("7FFFFFFF 1FF5 07 0002 002F 2F", parts(framing.framingData07("127.255.255.255", "8181", 0, 47)));
    }

    /** Destination address, destination port, then the function block: code, data length, data, end mark. */
    private static String parts(byte[] frame) {
        // The hex is uppercase. Offsets: 4 characters of head, 8 of source and 8 of destination
        // address, 4 each for the two ports, 2 for type, 6 for password and 4 for length, so the
        // function block begins at 40.
        String hex = DataConversionUtil.bytesToHexString(frame);
        // Cuts the destination address (12-20) and port (24-28), then the code, the data length,
        // the data, and the end mark just before the last four characters, which hold the
        // checksum.
        return hex.substring(12, 20) + " " + hex.substring(24, 28) + " " + hex.substring(40, 42) + " "
                + hex.substring(42, 46) + " " + hex.substring(46, hex.length() - 6) + " "
                + hex.substring(hex.length() - 6, hex.length() - 4);
    }

    /** Brightness, R, G and B of the last recorded frame. */
    private static String levels(List<ColorDataInfo> frames) {
        // Uses the last element, so the list must not be empty.
        ColorDataInfo f = frames.get(frames.size() - 1);
        return f.getTunedLight() + " " + f.getRed() + " " + f.getGreen() + " " + f.getBlue();
    }
}
