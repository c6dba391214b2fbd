/*
 * Tests the firmware upgrade on AddEquipmentActivity against lamps that Lamps starts on loopback
 * addresses; the tests await those lamps' log lines by regex. Helpers stage seeded random .yj
 * files on external storage and store the lamp list and targets where the screen reads them. They
 * also open ListFileActivity for request 200, hand its result back and confirm the upgrade dialog.
 * Outcomes are read from toasts, each row's background drawable, the progress bar in the latest
 * dialog and the UpdateBean types stored under json; green rows go with type 1 and red with type
 * 2. Some tests skip the network and feed built answer frames straight into receiver.
 */
package com.elrivia.yajiangzhineng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivia.yajiangzhineng.bean.AddEquipmentBean;
import com.elrivia.yajiangzhineng.bean.UpdateBean;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.netty.Util;
import com.elrivia.yajiangzhineng.ui.AddEquipmentActivity;
import com.elrivia.yajiangzhineng.ui.ListFileActivity;
import com.elrivia.yajiangzhineng.utils.SPTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Firmware upgrade: a .yj file picked in ListFileActivity, sent to the selected lamps (15-20). */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    /**
     * Kept so close can tear the activity down after each test; a test that closes it itself sets
     * it to null.
     */
    private ActivityController<AddEquipmentActivity> screen;

    /** Closes the screen, and with it the app's UDP socket on 8181. */
    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** A file of random bytes under external storage, as the user copied it there. */
    private static byte[] write(String path, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeding with size makes the content repeatable for a given size, so checksums computed
        // from the returned bytes match the file.
        new Random(size).nextBytes(bytes);
        File f = new File(Environment.getExternalStorageDirectory(), path);
        // Creates folders such as Download/firmware before writing.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
        return bytes;
    }

    /** The lamp list and target JSON as AddEquipmentActivity stores them, then the screen. */
    private AddEquipmentActivity open(boolean selected, String... ips) {
        List<AddEquipmentBean> lamps = new ArrayList<>();
        for (String ip : ips) {
            lamps.add(new AddEquipmentBean(selected, "Lamp-" + ip.substring(ip.lastIndexOf('.') + 1), ip));
        }
        Constant.setlampsLanterns(new Gson().toJson(lamps));
        // Targets are every lamp when selected is true and an empty list otherwise.
        Constant.setTargetIp(new Gson().toJson(selected ? lamps : List.of()));
        screen = Robolectric.buildActivity(AddEquipmentActivity.class).setup();
        Lamps.pump(300);
        return screen.get();
    }

    /** Refresh icon -> ListFileActivity for request 200, once its search has filled the rows. */
    private static ListFileActivity openFileList(AddEquipmentActivity add) {
        add.findViewById(R.id.Refresh_iv).performClick();
        // The refresh icon must start ListFileActivity for a result with request code 200.
        ShadowActivity.IntentForResult next = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(200, next.requestCode);
        ListFileActivity list = Robolectric.buildActivity(ListFileActivity.class, next.intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Repeats Lamps.pump(20) at most 250 times, until the file search has added rows.
        for (int i = 0; i < 250 && rv.getChildCount() == 0; i++) {
            Lamps.pump(20);
        }
        return list;
    }

    private static List<String> rowNames(ListFileActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        List<String> names = new ArrayList<>();
        // Only rows currently attached to the RecyclerView are read.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_file)).getText().toString());
        }
        return names;
    }

    /** Taps the row named name; its result goes back to AddEquipmentActivity, which asks to confirm. */
    private static Intent pick(AddEquipmentActivity add, String name) {
        ListFileActivity list = openFileList(add);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // The row position comes from the name's index among the attached rows.
        rv.getChildAt(rowNames(list).indexOf(name)).performClick();
        assertTrue(list.isFinishing());
        assertEquals(200, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        // Delivers the picked result to AddEquipmentActivity as if ListFileActivity had returned
        // it for request 200.
        shadowOf(add).receiveResult(new Intent(add, ListFileActivity.class), 200, result);
        return result;
    }

    /** OK on the confirmation dialog. */
    private static void confirm(AddEquipmentActivity add) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(add.getString(R.string.sure_update), ((TextView) dialog.findViewById(R.id.tv)).getText());
        dialog.findViewById(R.id.tvOk).performClick();
    }

    private static void upgrade(AddEquipmentActivity add, String name) {
        pick(add, name);
        confirm(add);
    }

    private static int rowBackground(AddEquipmentActivity add, int position) {
        RecyclerView rv = add.findViewById(R.id.rv_add_eqiopmennt);
        // Scrolling and then idling ensures a view holder is bound for that position before its
        // background is read.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // getCreatedFromResId gives the drawable resource the background came from, which the
        // tests compare with bg_green or bg_red.
        return shadowOf(rv.findViewHolderForAdapterPosition(position).itemView.getBackground()).getCreatedFromResId();
    }

    private static List<Integer> storedTypes() {
        // Reads the UpdateBean list the screen stores under json; only each bean's type is
        // compared.
        List<UpdateBean> beans = new Gson().fromJson(SPTool.get("json"), new TypeToken<List<UpdateBean>>() {
        }.getType());
        List<Integer> types = new ArrayList<>();
        for (UpdateBean bean : beans) {
            types.add(bean.getType());
        }
        return types;
    }

    private static SeekBar progress() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.sb_sj);
    }

    private static boolean toasted(AddEquipmentActivity add, int id) {
        // True if any toast so far had this text, unlike getTextOfLatestToast, which sees only the
        // last one.
        return ShadowToast.showedToast(add.getString(id));
    }

    @Test
    public void listsEveryYjFileAndReturnsThePickedPath() throws Exception {
        // Of these six files, only the three .yj files outside the hidden folder should be listed,
        // including the one in a nested folder.
        write("fw1203.yj", 2000);
        write("Download/firmware/fw1300.yj", 1600);
        write("bad.yj", 900);
        write("fw1400.yjx", 500);
        write("notes.txt", 10);
        write(".hidden/fw1500.yj", 500);
        AddEquipmentActivity add = open(true, "127.0.0.2");
        ListFileActivity list = openFileList(add);
        // Sorted before comparing because the listing order is not asserted.
        assertEquals(List.of("bad.yj", "fw1203.yj", "fw1300.yj"), rowNames(list).stream().sorted().toList());
        list.finish();

        // pick opens a fresh list, and the returned extra is the file's full path, not just its
        // name.
        Intent result = pick(add, "fw1300.yj");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Download/firmware/fw1300.yj").getPath(),
                result.getStringExtra("result"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upgradesTwoLampsToGreenRows() throws Exception {
        byte[] firmware = write("firmware/fw1203.yj", 2000);
        // Upper case to match the checksum as printed in the lamp lines.
        String sum = Util.calculateChechsum(firmware).toUpperCase();
        try (Lamps lamps = Lamps.start("127.0.0.2", "127.0.0.3")) {
            AddEquipmentActivity add = open(true, "127.0.0.2", "127.0.0.3");
            upgrade(add, "fw1203.yj");
            for (String ip : new String[]{"127\\.0\\.0\\.2", "127\\.0\\.0\\.3"}) {
                // Each lamp logs the 16 exchange with code 00, version 1203, length 2000 and
                // own=1000, the version of a lamp started without a suffix.
                lamps.await("^" + ip + " 16 code=00 version=1203 length=2000 own=1000$", 10000);
                lamps.await("^" + ip + " upgrade length=2000 checksum=" + sum + " ok$", 20000);
            }
            Lamps.pump(500);
            assertEquals(add.getString(R.string.update_finish), ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.bg_green, rowBackground(add, 0));
            assertEquals(R.drawable.bg_green, rowBackground(add, 1));
            // Both lamps are stored as type 1, matching their green rows.
            assertEquals(List.of(1, 1), storedTypes());
        }
    }

    @Test
    public void aLampThatDoesNotAnswerGetsARedRowAndTheNextIsUpgraded() throws Exception {
        byte[] firmware = write("lamp_v2600.yj", 1900);
        try (Lamps lamps = Lamps.start("127.0.0.6:1100")) {
            AddEquipmentActivity add = open(true, "127.0.0.9", "127.0.0.6");
            upgrade(add, "lamp_v2600.yj");
            lamps.await("^127\\.0\\.0\\.6 upgrade length=1900 checksum="
                    + Util.calculateChechsum(firmware).toUpperCase() + " ok$", 30000);
            Lamps.pump(500);
            assertTrue(toasted(add, R.string.device_no_response));
            assertEquals(add.getString(R.string.update_finish), ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.bg_red, rowBackground(add, 0));
            assertEquals(R.drawable.bg_green, rowBackground(add, 1));
            assertEquals(List.of(2, 1), storedTypes());
        }
    }

    @Test
    public void lampRefusingTheVersionGetsARedRow() throws Exception {
        write("fw1203.yj", 2000);
        try (Lamps lamps = Lamps.start("127.0.0.2", "127.0.0.3:2000")) {
            AddEquipmentActivity add = open(true, "127.0.0.3", "127.0.0.2");
            upgrade(add, "fw1203.yj");
            lamps.await("^127\\.0\\.0\\.3 16 code=01 version=1203 length=2000 own=2000$", 10000);
            lamps.await("^127\\.0\\.0\\.2 upgrade length=2000 .* ok$", 20000);
            Lamps.pump(500);
            assertTrue(toasted(add, R.string.than_device_version));
            assertEquals(add.getString(R.string.update_finish), ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.bg_red, rowBackground(add, 0));
            assertEquals(R.drawable.bg_green, rowBackground(add, 1));
            assertEquals(List.of(2, 1), storedTypes());
            // The refusing lamp never receives a 17 data frame.
            assertTrue(lamps.lines().stream().noneMatch(l -> l.startsWith("127.0.0.3 rx 17")));
        }
    }

    @Test
    public void noLampOrABadFileNameStopsBeforeAnyFrame() throws Exception {
        write("bad.yj", 900);
        // With no lamp selected, the refresh icon only shows a toast and opens no file list.
        AddEquipmentActivity add = open(false, "127.0.0.2");
        add.findViewById(R.id.Refresh_iv).performClick();
        assertEquals(add.getString(R.string.Please_select_upgraded_lamps), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
        // Closed by hand so the second open starts a new screen.
        close();

        add = open(true, "127.0.0.2");
        // bad.yj passes the extension check, but its name is rejected.
        upgrade(add, "bad.yj");
        assertEquals(add.getString(R.string.selecting_firmware_name), ShadowToast.getTextOfLatestToast());
        // A .bin path handed back directly is rejected as not an upgrade package.
        Intent notYj = new Intent().putExtra("result", new File(Environment.getExternalStorageDirectory(),
                "fw1203.bin").getPath());
        shadowOf(add).receiveResult(new Intent(add, ListFileActivity.class), 200, notYj);
        confirm(add);
        assertEquals(add.getString(R.string.Please_select_upgrade_package), ShadowToast.getTextOfLatestToast());
        // no 15 went out: no "device not responding" after its 5 s
        Lamps.pump(5500);
        // Exactly the three toasts above: select lamps, firmware name and upgrade package.
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(toasted(add, R.string.device_no_response));
    }

    @Test
    public void leavingDuringAnUpgradeStopsItsTimers() throws Exception {
        write("fw1203.yj", 2000);
        AddEquipmentActivity add = open(true, "127.0.0.9");
        upgrade(add, "fw1203.yj");
        close();
        // Nulled so the After method does not tear down the destroyed screen a second time.
        screen = null;
        // Pumps past the 5 s answer timeout; the toast must not appear once the screen is gone.
        Lamps.pump(5500);
        assertFalse(toasted(add, R.string.device_no_response));
    }

    @Test
    public void splitsIntoPacketsOf800AndTheProgressFollows() throws Exception {
        byte[] multiple = write("fw1300.yj", 1600);
        byte[] small = write("fw1400.yj", 500);
        try (Lamps lamps = Lamps.start("127.0.0.2")) {
            AddEquipmentActivity add = open(true, "127.0.0.2");
            upgrade(add, "fw1300.yj");
            // 1600 bytes in 800-byte packets gives three frames: 800, 800 and an empty third at
            // offset 1600.
            lamps.await(" 18 code=00 packet=0/3 offset=0 size=800 bytes=800$", 10000);
            lamps.await(" 18 code=00 packet=1/3 offset=800 size=800 bytes=800$", 5000);
            lamps.await(" 18 code=00 packet=2/3 offset=1600 size=0 bytes=0$", 5000);
            lamps.await(" upgrade length=1600 checksum=" + Util.calculateChechsum(multiple).toUpperCase() + " ok$", 5000);
            Lamps.pump(300);
            // Progress max equals the packet count, and the bar is full when the dialog is
            // dismissed.
            assertEquals(3, progress().getMax());
            assertEquals(3, progress().getProgress());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // the lamp now runs 1300; a smaller file is one packet
            upgrade(add, "fw1400.yj");
            // own=1300 shows the earlier upgrade took effect; a 500-byte file fits in one packet.
            lamps.await(" 16 code=00 version=1400 length=500 own=1300$", 10000);
            lamps.await(" 18 code=00 packet=0/1 offset=0 size=500 bytes=500$", 5000);
            lamps.await(" upgrade length=500 checksum=" + Util.calculateChechsum(small).toUpperCase() + " ok$", 5000);
            Lamps.pump(300);
            assertEquals(1, progress().getMax());
            // One entry, not two: the second run replaces what the first stored.
            assertEquals(List.of(1), storedTypes());
        }
    }

    /** A lamp's answer as the stand-in lays it out: function block = code, data length, data. */
    private static byte[] answer(String ip, String code, String data) {
        // The length field is the data byte count plus 4, as four hex digits, followed by the
        // code, the data byte count and the data; for data 02 these fields are 0005 and 0001.
        String hex = "2020" + Util.ipToHex(ip) + "7F000001" + "1FF51FF5" + "02" + "000000"
                + String.format("%04X", data.length() / 2 + 4) + code + String.format("%04X", data.length() / 2)
                + data + "2F";
        // A checksum over every preceding byte is appended as hex before the whole frame is
        // converted to bytes.
        return Util.hexStr2Bytes(hex + Util.calculateChechsum(Util.hexStr2Bytes(hex)));
    }

    private static void answer(AddEquipmentActivity add, String ip, String code, String data) {
        // Calls receiver directly, without the socket, then idles so the work it posts to the main
        // thread runs.
        add.receiver(answer(ip, code, data), ip);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoAnswersArrivingTogetherAreEachHandledUnderTheirOwnCode() throws Exception {
        write("fw1203.yj", 2000);
        AddEquipmentActivity add = open(true, "127.0.0.9");
        upgrade(add, "fw1203.yj");
        // the network thread hands on both before the main thread runs the first
        Thread network = new Thread(() -> {
            add.receiver(answer("127.0.0.9", "16", "02"), "127.0.0.9");
            add.receiver(answer("127.0.0.9", "24", "00"), "127.0.0.9");
        });
        network.start();
        network.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Each answer must be handled under its own code: the 16 refusal and the 24 success, with
        // no 24 failure.
        assertTrue(toasted(add, R.string.Firmware_long_fail));
        assertTrue(toasted(add, R.string.Password_set_successfull));
        assertFalse(toasted(add, R.string.Password_set_fail));
    }

    @Test
    public void answersDecideRetriesAndTheRowColour() throws Exception {
        write("fw1203.yj", 2000);
        String a = "127.0.0.9", b = "127.0.0.10", c = "127.0.0.11", d = "127.0.0.12";
        AddEquipmentActivity add = open(true, a, b, c, d);
        upgrade(add, "fw1203.yj");
        // too long: refused, the next lamp starts
        answer(add, a, "16", "02");
        assertTrue(toasted(add, R.string.Firmware_long_fail));

        // 18: 00 next packet, 02 back one, 01 forward one, 03 the same again, the third retry in a row fails
        answer(add, b, "16", "00");
        // 2000 bytes split into 800, 800 and 400 gives a max of 3, with no packet acknowledged
        // yet.
        assertEquals(3, progress().getMax());
        assertEquals(0, progress().getProgress());
        String[] codes = {"00", "02", "01", "00", "03", "02", "01"};
        // Expected progress after each code in turn: 1 on 00, back to 0 on 02, 1 on 01, 2 on 00,
        // held at 2 on 03, 1 on 02, and the following 01 is the third retry in a row, so the lamp
        // fails at 1.
        int[] shown = {1, 0, 1, 2, 2, 1, 1};
        // Binds lamp b's address on port 8181 with address reuse to capture the frames sent to it;
        // the 200 ms timeout ends the read loop.
        try (DatagramSocket lampB = new DatagramSocket(null)) {
            lampB.setReuseAddress(true);
            lampB.bind(new InetSocketAddress(b, 8181));
            lampB.setSoTimeout(200);
            for (int i = 0; i < codes.length; i++) {
                answer(add, b, "18", codes[i]);
                assertEquals("after 18 " + codes[i] + " #" + i, shown[i], progress().getProgress());
            }
            // every 17 for the last packet, first sent or sent again after the 03, declares its 400 bytes
            DatagramPacket p = new DatagramPacket(new byte[2048], 2048);
            int lastPackets = 0;
            while (true) {
                try {
                    lampB.receive(p);
                } catch (SocketTimeoutException e) {
                    break;
                }
                byte[] f = Arrays.copyOf(p.getData(), p.getLength());
                // Byte 20 is the function code and bytes 25–26 the big-endian packet index; index
                // 2 is the last packet, whose size at bytes 31–32 must be 2000 − 2 × 800 = 400.
                if (f[20] == 0x17 && ((f[25] & 0xFF) << 8 | f[26] & 0xFF) == 2) {
                    assertEquals(400, (f[31] & 0xFF) << 8 | f[32] & 0xFF);
                    lastPackets++;
                }
            }
            // At least two: the first send and the resend after 03.
            assertTrue(lastPackets >= 2);
        }
        assertTrue(toasted(add, R.string.update_fail));
        // The progress dialog is hidden once lamp b fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a 20 that is not 00 fails the lamp
        answer(add, c, "16", "00");
        // A 20 answer other than 00 fails lamp c.
        answer(add, c, "20", "02");

        // no 18 for 3 s: upgrade_failed, and the queue ends
        answer(add, d, "16", "00");
        // 3.5 s without an 18 exceeds the 3 s wait, which fails lamp d and ends the queue.
        Lamps.pump(3500);
        assertTrue(toasted(add, R.string.upgrade_failed));
        assertEquals(add.getString(R.string.update_finish), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            assertEquals(R.drawable.bg_red, rowBackground(add, i));
        }
        // All four lamps failed, so every row is red and every stored type is 2.
        assertEquals(List.of(2, 2, 2, 2), storedTypes());
    }
}
