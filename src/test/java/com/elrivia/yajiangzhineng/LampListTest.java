/*
 * Drives the add-equipment screen with Robolectric, reached the way a user does from
 * MainActivity's Home page, while a lamp process started through Lamps answers on the loopback
 * network. open() builds Main, optionally seeds stored upgrade records, clicks into the add
 * screen, connects Wi-Fi and pumps the looper. Every controller is kept in opened so that
 * closeScreens tears them down after each test. Tests set shared values in Constant or SPTool
 * before calling open. They check results three ways: by waiting for lamp output lines with await,
 * by reading the list back through rows, and by reading the stored targets from Main.
 */
package com.elrivia.yajiangzhineng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.yajiangzhineng.bean.AddEquipmentBean;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.ui.AddEquipmentActivity;
import com.elrivia.yajiangzhineng.ui.AddSetActivity;
import com.elrivia.yajiangzhineng.utils.SPTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The Add-equipment screen (Home, first button) against the lamp stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LampListTest {

    /**
     * Two unselected lamps for Constant.setlampsLanterns, so rows 0 and 1 exist without a search;
     * replaceFirst("false", "true") flips only the first entry, Lamp-2.
     */
    private static final String TWO_LAMPS = "[{\"selected\":false,\"name\":\"Lamp-2\",\"ip\":\"127.0.0.2\"},"
            + "{\"selected\":false,\"name\":\"Lamp-3\",\"ip\":\"127.0.0.3\"}]";

    /**
     * open inserts the add screen at index 0, so closeScreens destroys it before the MainActivity
     * that started it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by each open; targets() reads the app's current selection from this instance.
     */
    private MainActivity main;

    @After
    public void closeScreens() {
        // destroying frees the UDP port 8181 the screens bind
        for (ActivityController<?> c : opened) {
            // Pause, stop and destroy follow the lifecycle order.
            c.pause().stop().destroy();
        }
    }

    private AddEquipmentActivity open() {
        // Null leaves the stored upgrade records as MainActivity's start left them.
        return open(null);
    }

    /**
     * Main, Home's first button, the screen it starts, Wi-Fi connected; upgradeRecords: this
     * session's upgrade results (Main clears the stored ones when it starts).
     */
    private AddEquipmentActivity open(String upgradeRecords) {
        // setup runs create, start and resume, so Main's own clearing of stored records is over
        // before the seeding below.
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(m);
        main = m.get();
        if (upgradeRecords != null) {
            // Written after Main's setup; writing it earlier would be cleared by Main's start.
            SPTool.put("json", upgradeRecords);
        }
        // the pages' UDP clients bind first; the last bound on port 8181 gets the lamps' replies
        Lamps.pump(300);
        click(main.findViewById(R.id.btn_login));
        // The intent Main fired from the click is reused, so the add screen starts with the same
        // extras the app would give it.
        ActivityController<AddEquipmentActivity> a = Robolectric.buildActivity(AddEquipmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        opened.add(0, a);
        // Connected after the add screen is set up, so the Wi-Fi broadcast reaches a running
        // screen.
        Wifi.connect();
        Lamps.pump(300);
        return a.get();
    }

    /**
     * The 20 ms pump lets callbacks posted by the click run before the test asserts.
     */
    private static void click(View v) {
        v.performClick();
        Lamps.pump(20);
    }

    private static View row(AddEquipmentActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv_add_eqiopmennt);
        // Returns null for a row that is not laid out, so callers only ask for positions the short
        // lists here show.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** What the list shows: "name ip" per row, sorted (lamps answer in any order). */
    private static TreeSet<String> rows(AddEquipmentActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_add_eqiopmennt);
        TreeSet<String> rows = new TreeSet<>();
        // With the two lamps listed, this yields the set {"Lamp-2 …", "Lamp-3 …"} in sorted order
        // whatever order the lamps answered in; two identical rows would collapse into one entry.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(a, i);
            rows.add(((TextView) r.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) r.findViewById(R.id.tv_address)).getText());
        }
        return rows;
    }

    private List<String> targets() {
        List<String> ips = new ArrayList<>();
        // Keeps the order getip() returns, which the select-all test expects to be list order.
        for (AddEquipmentBean b : main.getip()) {
            ips.add(b.getIp());
        }
        return ips;
    }

    @Test
    public void searchListsBothLampsByNameAndTheListIsKept() throws Exception {
        TreeSet<String> both = new TreeSet<>(List.of("Lamp-2 127.0.0.2", "Lamp-3 127.0.0.3"));
        try (Lamps lamps = Lamps.start()) {
            AddEquipmentActivity add = open();
            // With Wi-Fi connected, Add shows a ProgressDialog and starts the search.
            click(add.findViewById(R.id.btn_add));
            Dialog searching = ShadowDialog.getLatestDialog();
            assertTrue(searching instanceof ProgressDialog && searching.isShowing());
            // Each await consumes the line it matches and may wait up to 30 s of real time while
            // pumping the looper.
            lamps.await("^127\\.0\\.0\\.2 14$", 30000);
            lamps.await("^127\\.0\\.0\\.3 14$", 30000);
            Lamps.pump(300);
            assertEquals(both, rows(add));
            // found lamps keep quiet; the search goes on for 8 s after the last one, an 11 each 500 ms
            Lamps.pump(7000);
            assertTrue(searching.isShowing());
            Lamps.pump(1200);
            assertFalse(searching.isShowing());
            long quiet2 = lamps.lines().stream().filter("127.0.0.2 quiet"::equals).count();
            long quiet3 = lamps.lines().stream().filter("127.0.0.3 quiet"::equals).count();
            // 8 s at one 11 every 500 ms gives 16 quiet lines per lamp; the delta of 1 accepts 15
            // to 17, and the smaller count is checked.
            assertEquals(16, Math.min(quiet2, quiet3), 1);
        }
        // Screens are closed by hand and the list cleared so @After does not destroy them twice.
        closeScreens();
        opened.clear();
        // A fresh Main and add screen with no lamps running still show both rows, so the search
        // result was stored.
        assertEquals(both, rows(open()));
    }

    @Test
    public void aNewLampWhoseAddressBeginsALampListedIsAdded() throws Exception {
        // The stored lamp's address string begins with Lamp-2's, and only Lamp-2 is started, so
        // the test checks that this prefix does not stop Lamp-2 from being added.
        Constant.setlampsLanterns("[{\"selected\":false,\"name\":\"Lamp-20\",\"ip\":\"127.0.0.20\"}]");
        try (Lamps lamps = Lamps.start("127.0.0.2")) {
            AddEquipmentActivity add = open();
            click(add.findViewById(R.id.btn_add));
            lamps.await("^127\\.0\\.0\\.2 14$", 30000);
            Lamps.pump(300);
            assertEquals(new TreeSet<>(List.of("Lamp-2 127.0.0.2", "Lamp-20 127.0.0.20")), rows(add));
        }
    }

    @Test
    public void withoutWifiAddOnlyToasts() {
        AddEquipmentActivity add = open();
        // Wi-Fi is dropped after open, so the add screen sees the disconnect broadcast.
        Wifi.set(null, null, 0);
        // The count is taken before the click, so the assertion proves exactly one new toast.
        int toasts = ShadowToast.shownToastCount();
        click(add.findViewById(R.id.btn_add));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(add.getString(R.string.Please_connect), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void tappingRowsAndSelectAllSelectLampsAndStoreTheTargets() throws Exception {
        Constant.setlampsLanterns(TWO_LAMPS);
        try (Lamps lamps = Lamps.start()) {
            AddEquipmentActivity add = open();
            // The activity's own cbtn is the select-all box, distinct from the cbtn inside each
            // row.
            CheckBox all = add.findViewById(R.id.cbtn);
            click(row(add, 0).findViewById(R.id.linear_checkbox));
            lamps.await("^127\\.0\\.0\\.2 selected=true$", 5000);
            assertTrue(((CheckBox) row(add, 0).findViewById(R.id.cbtn)).isChecked());
            assertEquals(List.of("127.0.0.2"), targets());
            // One of two lamps selected leaves select-all unchecked.
            assertFalse(all.isChecked());
            click(row(add, 0).findViewById(R.id.linear_checkbox));
            lamps.await("^127\\.0\\.0\\.2 selected=false$", 5000);
            assertEquals(List.of(), targets());
            Lamps.pump(300);
            // After 300 ms Lamp-3 has printed no selected line, so toggling one row messages only
            // that lamp.
            assertTrue(lamps.lines().stream().noneMatch(l -> l.startsWith("127.0.0.3 selected")));

            // Select-all messages every lamp and fills the targets in list order; a second click
            // clears both.
            click(all);
            lamps.await("^127\\.0\\.0\\.2 selected=true$", 5000);
            lamps.await("^127\\.0\\.0\\.3 selected=true$", 5000);
            assertEquals(List.of("127.0.0.2", "127.0.0.3"), targets());
            click(all);
            lamps.await("^127\\.0\\.0\\.2 selected=false$", 5000);
            lamps.await("^127\\.0\\.0\\.3 selected=false$", 5000);
            assertEquals(List.of(), targets());
            assertFalse(((CheckBox) row(add, 1).findViewById(R.id.cbtn)).isChecked());
        }
    }

    @Test
    public void longPressRemovesOneLampAndTheWifiTitleMenuClearsAll() {
        // Lamp-2 starts selected and is the only target, and the upgrade records hold an entry for
        // each lamp.
        Constant.setlampsLanterns(TWO_LAMPS.replaceFirst("false", "true"));
        Constant.setTargetIp("[{\"selected\":true,\"name\":\"Lamp-2\",\"ip\":\"127.0.0.2\"}]");
        AddEquipmentActivity add = open("[{\"address\":\"127.0.0.2\",\"type\":1},{\"address\":\"127.0.0.3\",\"type\":2}]");

        // Long press asks for confirmation; tvNo keeps both rows.
        row(add, 0).findViewById(R.id.linear_checkbox).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(add.getString(R.string.sure_delete_one), ((TextView) ask.findViewById(R.id.tv)).getText());
        click(ask.findViewById(R.id.tvNo));
        assertEquals(2, rows(add).size());
        row(add, 0).findViewById(R.id.linear_checkbox).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        Lamps.pump(300);
        assertEquals(new TreeSet<>(List.of("Lamp-3 127.0.0.3")), rows(add));
        // Deleting one lamp removes it from the stored list, from the targets and from the upgrade
        // records, leaving only the other lamp's entry.
        assertFalse(Constant.getlampsLanterns().contains("127.0.0.2"));
        assertEquals(List.of(), targets());
        assertEquals("[{\"address\":\"127.0.0.3\",\"type\":2}]", SPTool.get("json"));

        // A long press on the title asks to delete all; OK empties the adapter and leaves both
        // stored strings empty.
        add.findViewById(R.id.rl_wifi_title).performLongClick();
        ask = ShadowDialog.getLatestDialog();
        assertEquals(add.getString(R.string.sure_delete_all), ((TextView) ask.findViewById(R.id.tv)).getText());
        click(ask.findViewById(R.id.tvOk));
        Lamps.pump(300);
        assertEquals(0, ((RecyclerView) add.findViewById(R.id.rv_add_eqiopmennt)).getAdapter().getItemCount());
        assertEquals("", Constant.getlampsLanterns());
        assertEquals("", Constant.getTargetIp());
    }

    @Test
    public void passwordNeedsSixCharactersAndGoesIntoLaterFrames() throws Exception {
        Constant.setlampsLanterns(TWO_LAMPS);
        try (Lamps lamps = Lamps.start()) {
            AddEquipmentActivity add = open();
            click(add.findViewById(R.id.btn_password));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ViewGroup code = dialog.findViewById(R.id.icv_1);
            // Child 1 of the code view is its EditText, prefilled with six zeros.
            EditText typed = (EditText) code.getChildAt(1);
            assertEquals("000000", typed.getText().toString());
            // Five characters are refused with a toast and the dialog stays open.
            typed.setText("12345");
            click(dialog.findViewById(R.id.tvOk));
            assertEquals(add.getString(R.string.input_six_password), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            typed.setText("123456");
            click(dialog.findViewById(R.id.tvOk));
            assertFalse(dialog.isShowing());
            assertEquals("123456", Constant.getPassword());

            click(row(add, 1).findViewById(R.id.linear_checkbox));
            // Tapping a row after the password is set makes the lamp print an 08 frame carrying
            // pw=123456.
            lamps.await("^127\\.0\\.0\\.3 rx 08 pw=123456 ", 5000);
        }
    }

    @Test
    public void rowSettingsOpenTheLampsPage() {
        Constant.setlampsLanterns(TWO_LAMPS);
        AddEquipmentActivity add = open();
        click(row(add, 1).findViewById(R.id.ll_set));
        // The intent from the row's settings button opens the lamp page for that row: title Lamp-3
        // and its address.
        AddSetActivity set = Robolectric.buildActivity(AddSetActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        assertEquals("Lamp-3", ((TextView) set.findViewById(R.id.Title_tv)).getText().toString());
        assertEquals("127.0.0.3", ((TextView) set.findViewById(R.id.tv_ip)).getText().toString());
    }

    @Test
    public void fiveGigahertzWifiBringsUpThePrompt() {
        AddEquipmentActivity add = open();
        // 5180 MHz lies in the 5 GHz band, so the prompt appears; Wifi.connect reports 2437 MHz,
        // in the 2.4 GHz band, and the prompt closes.
        Wifi.set("Office5G", "aa:bb:cc:dd:ee:01", 5180);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(add.getString(R.string.current_connection_5g), ((TextView) prompt.findViewById(R.id.tv)).getText());
        Wifi.connect();
        assertFalse(prompt.isShowing());
    }
}
