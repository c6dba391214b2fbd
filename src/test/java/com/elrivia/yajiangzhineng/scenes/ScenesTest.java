/*
 * Drives PresetActivity in Robolectric through its 40-slot grid. Slot names are kept as JSON in
 * Constant's grid view name, and frames are stored per slot in the scene database. A palette
 * recording arrives as a sticky FramingDataEvent, and tests cover saving it, playback to lamps and
 * edit mode. Each test starts with an empty database and no sticky events. The cell, tap and name
 * helpers find grid cells through the ViewPager inside gridNine and idle the main looper, so
 * posted work and dialogs appear before the assertions.
 */
package com.elrivia.yajiangzhineng.scenes;

import static com.elrivia.yajiangzhineng.scenes.SceneStorageTest.db;
import static com.elrivia.yajiangzhineng.scenes.SceneStorageTest.frames;
import static com.elrivia.yajiangzhineng.scenes.SceneStorageTest.levels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elrivia.yajiangzhineng.Lamps;
import com.elrivia.yajiangzhineng.MainActivity;
import com.elrivia.yajiangzhineng.R;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.events.FramingDataEvent;
import com.elrivia.yajiangzhineng.ui.PresetActivity;
import com.elrivia.yajiangzhineng.ui.fragment.ColorPaletteFragment;
import com.evtevia.pda.greendao.entity.ColorDataInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valravel.soft.gridviewpager.Model;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/** The scene screen (PresetActivity) as the app opens it: the grid, save, play and edit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ScenesTest {

    /**
     * %1$s is used twice, so one argument fills both the name and the address: 2 gives Lamp-2 at
     * 127.0.0.2. A JSON array of these entries is what the screen reads back as the selection.
     */
    private static final String LAMP = "{\"selected\":true,\"name\":\"Lamp-%1$s\",\"ip\":\"127.0.0.%1$s\"}";

    @Before
    public void setUp() throws Exception {
        SceneStorageTest.freshDatabase();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void gridShowsFortySlotsInPagesOfTwentyWithKeptNames() {
        PresetActivity a = open(1);
        // Forty slots at twenty per page make two pages, holding indices 0-19 and 20-39.
        assertEquals(2, pager(a).getAdapter().getCount());
        for (int i = 0; i < 40; i++) {
            // Titles are 1-based, so index 0 shows "1".
            assertEquals(String.valueOf(i + 1), text(a, i, R.id.tvTitle));
            assertEquals("", text(a, i, R.id.tvDesc));
        }
        // After the screen opens, the kept names list holds one entry per slot.
        assertEquals(40, names().size());

        store(0, "Kept", "100 255 0 0");
        // Slot 22 has a name but no rows. The reopened screen shows it blank and clears its kept
        // name.
        store(22, "No frames");
        PresetActivity b = open(1);
        assertEquals("Kept", text(b, 0, R.id.tvDesc));
        assertEquals("", text(b, 22, R.id.tvDesc));
        assertEquals("", names().get(22).getDescription());
    }

    @Test
    public void paletteRecordingIsSavedUnderNamedSlots() throws Exception {
        Constant.setTargetIp("[" + String.format(LAMP, 2) + "]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.item_ColorPalette);
        // Idling lets the fragment transaction from the navigation switch run before its fragments
        // are read.
        idle(0);
        View palette = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last ColorPaletteFragment found in the fragment list.
            palette = f instanceof ColorPaletteFragment ? f.getView() : palette;
        }
        click(palette.findViewById(R.id.switch1));
        View picker = palette.findViewById(R.id.mColorPickerView);
        touch(picker, 1);                                    // red
        click(palette.findViewById(R.id.bt_video));
        // Real time plus looper time, so the recording takes samples while the wheel is on red
        // before the colour changes.
        Thread.sleep(50);
        idle(100);
        touch(picker, -1);                                   // cyan
        idle(100);
        click(palette.findViewById(R.id.bt_video));
        click(palette.findViewById(R.id.bt_save));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The palette starts the scene screen with isSaveSend 2, the save route.
        assertEquals(2, intent.getExtras().getInt("isSaveSend"));
        // The recording arrives as a sticky event. Its first frame is full red and its last is
        // full cyan, as set by the two touches.
        List<String> recorded = levels(EventBus.getDefault().getStickyEvent(FramingDataEvent.class).getFramingData());
        assertEquals("100 255 0 0", recorded.get(0));
        assertEquals("100 0 255 255", recorded.get(recorded.size() - 1));

        // Launched with the exact intent the palette produced, so the screen sees the save extra.
        PresetActivity a = Robolectric.buildActivity(PresetActivity.class, intent).setup().get();
        Dialog d = tap(a, 0);
        // Saving into an empty slot asks the sure_you_want question.
        assertEquals(a.getString(R.string.sure_you_want), text(d, R.id.tv));
        // A name of only spaces is refused with a toast, and the dialog stays open.
        name(d, "  ");
        assertEquals(a.getString(R.string.Please_than_digits), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        name(d, "Red to cyan");
        assertFalse(d.isShowing());
        assertEquals("Red to cyan", text(a, 0, R.id.tvDesc));
        // the same recording into a second slot keeps the first slot's frames
        name(tap(a, 1), "Again");
        assertEquals("Again", text(a, 1, R.id.tvDesc));
        // Slot keys are the 0-based index as text. Both slots hold the full recording, so the
        // second save copied it instead of moving it.
        assertEquals(recorded, levels(db().queryColorDataInfo("0")));
        assertEquals(recorded, levels(db().queryColorDataInfo("1")));

        // a new recording saved over slot 1 replaces its frames
        EventBus.getDefault().postSticky(new FramingDataEvent(frames(0, "40 9 8 7")));
        // A slot that already has rows gets the existing_data prompt instead.
        d = tap(a, 0);
        assertEquals(a.getString(R.string.existing_data), text(d, R.id.tv));
        name(d, "Dim");
        assertEquals(a.getString(R.string.Successfully_covered), ShadowToast.getTextOfLatestToast());
        // The old rows of slot "0" are replaced rather than appended to, and slot "1" is left as
        // it was.
        assertEquals(List.of("40 9 8 7"), levels(db().queryColorDataInfo("0")));
        assertEquals(recorded, levels(db().queryColorDataInfo("1")));
        assertEquals("Dim", text(a, 0, R.id.tvDesc));
        // The new name also reaches the kept names list, not just the cell.
        assertEquals("Dim", names().get(0).getDescription());
    }

    @Test
    public void playSendsTheSlotsFramesInOrderToEachSelectedLampOrRefuses() throws Exception {
        // i / 5 is 0, 1 or 2, so this gives five frames of each of the three levels, in that
        // order.
        String[] wave = new String[15];
        for (int i = 0; i < 15; i++) {
            wave[i] = new String[]{"100 255 0 0", "100 0 255 0", "60 0 0 255"}[i / 5];
        }
        // Index 3 is the slot titled "4".
        store(3, "Wave", wave);
        Constant.setTargetIp("[" + String.format(LAMP, 2) + "," + String.format(LAMP, 3) + "]");
        try (Lamps lamps = Lamps.start("127.0.0.2", "127.0.0.3")) {
            PresetActivity a = open(1);
            // Gives the screen time to start after opening, before the first tap.
            Lamps.pump(300);
            // In normal mode, tapping a slot that has frames starts playback.
            tap(a, 3);
            for (String ip : new String[]{"127.0.0.2", "127.0.0.3"}) {
                List<String> expected = new ArrayList<>();
                for (String w : wave) {
                    expected.add(String.format("%s 05 dimmer=%s r=%s g=%s b=%s amber=0 lime=0 cyan=0",
                            (Object[]) (ip + " " + w).split(" ")));
                    // Waits for each frame in turn, so the test only moves on once that lamp has
                    // logged it.
                    lamps.await("^" + Pattern.quote(expected.get(expected.size() - 1)) + "$", 5000);
                }
                // Exact list equality checks the order and rules out extra or repeated 05 frames
                // at that lamp.
                assertEquals(expected, lines(lamps, ip + " 05 "));
            }
            Lamps.pump(100);
            // After the last frame has been sent, the slot is no longer highlighted.
            assertFalse(highlighted(a, 3));
            // Without select-all, playback goes only to the selected addresses and never to the
            // broadcast address.
            assertTrue(lamps.lines().stream().noneMatch(l -> l.contains("dst=127.255.255.255")));

            // Slot index 8 has no frames, and the toast names it by its 1-based number, 9.
            tap(a, 8);
            assertEquals(a.getString(R.string.Current_number) + 9 + a.getString(R.string.No_data),
                    ShadowToast.getTextOfLatestToast());
            // With an empty selection, a tap on a stored slot must be refused with Please_set.
            Constant.setTargetIp("[]");
            tap(a, 3);
            // Waits in real time and then runs the main looper before reading the latest toast.
            Thread.sleep(100);
            idle(0);
            assertEquals(a.getString(R.string.Please_set), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void secondTapStopsABroadcastPlaybackAndEditWaitsForIt() throws Exception {
        // A thousand identical frames keep playback running long enough to stop it partway.
        store(5, "Long", Collections.nCopies(1000, "100 0 0 255").toArray(new String[0]));
        Constant.setTargetIp("[" + String.format(LAMP, 2) + "]");
        Constant.setAllSelected(true);
        try (Lamps lamps = Lamps.start("127.0.0.2", "127.0.0.3")) {
            PresetActivity a = open(1);
            Lamps.pump(300);
            tap(a, 5);
            assertTrue(highlighted(a, 5));
            lamps.await("^127\\.0\\.0\\.2 rx 05 .* dst=127\\.255\\.255\\.255$", 3000);
            lamps.await("^127\\.0\\.0\\.3 05 dimmer=100 r=0 g=0 b=255", 3000);

            // Edit mode is refused with a Playing toast while a slot plays, and the edit text
            // stays hidden.
            click(a.findViewById(R.id.RightImg_ll));
            assertEquals(a.getString(R.string.Playing), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, a.findViewById(R.id.RightText_tv).getVisibility());

            // A second tap on the playing slot stops it and clears the highlight.
            tap(a, 5);
            assertFalse(highlighted(a, 5));
            Lamps.pump(200);
            // The count is taken after 200 ms and checked again 500 ms later. An unchanged count
            // means no more frames went out, and a count below 1000 means playback was cut short.
            int sent = lines(lamps, "127.0.0.2 05 ").size();
            Lamps.pump(500);
            assertEquals(sent, lines(lamps, "127.0.0.2 05 ").size());
            assertTrue(sent < 1000);
        }
    }

    @Test
    public void editModeRenamesAndDeletesASlot() {
        store(0, "Red", "100 255 0 0");
        store(1, "Blue", "100 0 0 255");
        PresetActivity a = open(1);
        // Edit mode shows the RightText_tv button and each cell's delete icon.
        click(a.findViewById(R.id.RightImg_ll));
        assertEquals(View.VISIBLE, a.findViewById(R.id.RightText_tv).getVisibility());
        assertEquals(View.VISIBLE, cell(a, 1).findViewById(R.id.Delete_iv).getVisibility());

        // In edit mode, a tap opens the name dialog and renames the slot.
        name(tap(a, 0), "Sunset");
        assertEquals("Sunset", text(a, 0, R.id.tvDesc));

        // The delete icon opens a confirmation dialog. Confirming clears the name and the rows of
        // index 1 only, and the toast uses the 1-based number 2.
        cell(a, 1).findViewById(R.id.Delete_iv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string._want_to_delete), text(d, R.id.tv));
        click(d.findViewById(R.id.tvOk));
        assertEquals(a.getString(R.string.number) + 2 + a.getString(R.string.Deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, 1, R.id.tvDesc));
        assertEquals(0, db().queryColorDataInfo("1").size());
        assertEquals(1, db().queryColorDataInfo("0").size());

        // Leaving edit mode hides the delete icons again.
        click(a.findViewById(R.id.RightText_tv));
        assertEquals(View.GONE, cell(a, 1).findViewById(R.id.Delete_iv).getVisibility());
        // A fresh screen shows the rename and the delete, so both reached the kept names.
        PresetActivity b = open(1);
        assertEquals("Sunset", text(b, 0, R.id.tvDesc));
        assertEquals("", text(b, 1, R.id.tvDesc));
    }

    /** PresetActivity with the extras Home (1) or the palette (2) gives it. */
    private static PresetActivity open(int isSaveSend) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresetActivity.class)
                .putExtra("isSaveSend", isSaveSend);
        PresetActivity a = Robolectric.buildActivity(PresetActivity.class, intent).setup().get();
        idle(0);
        return a;
    }

    private static void idle(long ms) {
        // Advances the paused main looper by ms and runs what falls due. Zero runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap; idling lets ButterKnife's click debounce reset. */
    private static void click(View v) {
        v.performClick();
        idle(0);
    }

    private static ViewPager pager(PresetActivity a) {
        // The grid library puts its ViewPager as the first child of gridNine.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.gridNine)).getChildAt(0);
    }

    /** The cell of slot index (0-39), with its page shown. */
    private static View cell(PresetActivity a, int index) {
        ViewPager pager = pager(a);
        // index / 20 is the page; false switches to it without smooth scrolling.
        pager.setCurrentItem(index / 20, false);
        idle(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i);
            // The pager's children may hold neighbouring pages in any order, so each page is
            // identified by the title of its first item. Example: index 27 is on page 1, whose
            // first title is "21", and is child 7 of that grid.
            if (((Model<?>) grid.getAdapter().getItem(0)).getName().equals(String.valueOf(index / 20 * 20 + 1))) {
                return grid.getChildAt(index % 20);
            }
        }
        throw new AssertionError("no page for slot " + index);
    }

    private static String text(PresetActivity a, int index, int id) {
        return ((TextView) cell(a, index).findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps a slot; the latest dialog after it. */
    private static Dialog tap(PresetActivity a, int index) {
        View cell = cell(a, index);
        ((GridView) cell.getParent()).performItemClick(cell, index % 20, index % 20);
        idle(0);
        // If this tap showed no dialog, the dialog returned here may be an older one.
        return ShadowDialog.getLatestDialog();
    }

    private static boolean highlighted(PresetActivity a, int index) {
        // Compares constant states, because two loads of ic_deng_dj are different Drawable objects
        // that share one constant state.
        return cell(a, index).findViewById(R.id.ivHead).getBackground().getConstantState()
                == a.getDrawable(R.drawable.ic_deng_dj).getConstantState();
    }

    /** Types a name into the dialog and presses OK. */
    private static void name(Dialog d, String name) {
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        click(d.findViewById(R.id.tvOk));
    }

    /** Presses the colour wheel beyond its rim, right (1: red) or left (-1: cyan) of the centre. */
    private static void touch(View picker, int side) {
        // x lies one full width to the side of the centre, outside the wheel, with y at
        // mid-height.
        float x = picker.getWidth() / 2f + side * picker.getWidth(), y = picker.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down then up at the same point; down time, event time and meta state are all 0.
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    /** Stores frames under a slot and its name in the kept names, as a save does. */
    private static void store(int slot, String name, String... levels) {
        // With no levels, only the name is stored, giving a named slot with no rows.
        if (levels.length > 0) {
            assertTrue(db().insertMult(frames(slot, levels)));
        }
        List<Model<String>> models = names();
        // Pads the kept names to 40 entries titled "1" to "40" with empty descriptions, so any
        // index can be named even before the screen has ever saved the list.
        for (int i = models.size() + 1; i <= 40; i++) {
            models.add(new Model<>(String.valueOf(i), "", ""));
        }
        // List position equals the 0-based slot index; the title is one higher.
        models.get(slot).setDescription(name);
        Constant.setGridViewName(new Gson().toJson(models));
    }

    private static List<Model<String>> names() {
        List<Model<String>> models = new Gson().fromJson(Constant.getGridViewName(),
                new TypeToken<List<Model<String>>>() {}.getType());
        // Gson gives null for an unset or empty string, and that reads here as an empty list.
        return models == null ? new ArrayList<>() : models;
    }

    /**
     * Returns the matching lamp lines in the order they were logged.
     */
    private static List<String> lines(Lamps lamps, String prefix) {
        List<String> out = new ArrayList<>();
        for (String l : lamps.lines()) {
            if (l.startsWith(prefix)) {
                out.add(l);
            }
        }
        return out;
    }
}
