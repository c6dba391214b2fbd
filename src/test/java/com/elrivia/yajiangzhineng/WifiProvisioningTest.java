/*
 * Tests ConnectionSetUpActivity sending the phone's Wi-Fi name, BSSID and typed password to a lamp
 * over UDP. The first test checks both sides: the running lamp process prints what it received,
 * and the add screen searches once the setup result comes back. The others check that nothing is
 * sent without a connection, and use the test's own DatagramSocket as the lamp. receive decodes
 * each request and can answer with a bad checksum, which exercises failure, cancellation of an
 * earlier task, and the saved password being offered on a later visit.
 */
package com.elrivia.yajiangzhineng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.ui.AddEquipmentActivity;
import com.elrivia.yajiangzhineng.ui.ConnectionSetUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ConnectionSetUpActivity handing the phone's Wi-Fi name and password to an unconfigured lamp. */
@RunWith(RobolectricTestRunner.class)
public class WifiProvisioningTest {

    /**
     * Reads any TextView's current text, EditText included.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into the password box and taps Confirm (pumping lets the click debounce reset). */
    private static void confirm(Activity a, String password) {
        ((EditText) a.findViewById(R.id.PassWord_et)).setText(password);
        a.findViewById(R.id.Confirm_tv).performClick();
        Lamps.pump(20);
    }

    private static ConnectionSetUpActivity open() {
        return Robolectric.buildActivity(ConnectionSetUpActivity.class).setup().get();
    }

    @Test
    public void confirmSendsTypedCredentialsToTheLampThenAddEquipmentSearchesAgain() throws Exception {
        try (Lamps lamps = Lamps.start()) {
            ActivityController<AddEquipmentActivity> addController =
                    Robolectric.buildActivity(AddEquipmentActivity.class).setup();
            try {
                AddEquipmentActivity add = addController.get();
                // The search button opens ConnectionSetUpActivity for result with request code
                // 100.
                add.findViewById(R.id.btn_search).performClick();
                IntentForResult opened = shadowOf(add).getNextStartedActivityForResult();
                assertEquals(100, opened.requestCode);
                assertEquals(ConnectionSetUpActivity.class.getName(), opened.intent.getComponent().getClassName());

                ConnectionSetUpActivity setUp = Robolectric.buildActivity(ConnectionSetUpActivity.class,
                        opened.intent).setup().get();
                // Connecting after setup fills the Wi-Fi name field from the broadcast.
                Wifi.connect();
                assertEquals("HomeNet", text(setUp, R.id.AccountNumber_et));
                confirm(setUp, "secret 123");
                // The password with a space arrives whole, along with the BSSID from Wifi.connect.
                lamps.await("^wifi ssid=HomeNet password=secret 123 bssid=aa:bb:cc:dd:ee:ff from=", 5000);
                // Pumps until the screen finishes or 5 s of real time pass.
                for (long end = System.currentTimeMillis() + 5000; !setUp.isFinishing()
                        && System.currentTimeMillis() < end; ) {
                    Lamps.pump(20);
                }
                assertTrue(setUp.isFinishing());
                assertEquals(100, shadowOf(setUp).getResultCode());
                assertEquals(add.getString(R.string.Distribution_network_success), ShadowToast.getTextOfLatestToast());

                Lamps.pump(300);
                // No lamp has received an 11 frame before the result is delivered, so the new
                // search comes from the result.
                assertTrue(lamps.lines().stream().noneMatch(l -> l.contains(" rx 11 ")));
                shadowOf(add).receiveResult(opened.intent, shadowOf(setUp).getResultCode(),
                        shadowOf(setUp).getResultIntent());
                lamps.await("^127\\.0\\.0\\.2 12 name=Lamp-2$", 5000);
            } finally {
                // Destroyed in finally so the add screen is torn down even when an assertion
                // fails.
                addController.destroy();
            }
        }
    }

    @Test
    public void confirmWithoutConnectionOnlyAsksToConnect() {
        ConnectionSetUpActivity setUp = open();
        Wifi.connect();
        // the network drops: the last broadcast decides, not the SSID seen before
        Wifi.set(null, null, 0);
        assertEquals("", text(setUp, R.id.AccountNumber_et));
        ShadowToast.reset();
        confirm(setUp, "typed");
        assertEquals(setUp.getString(R.string.Please_connect), ShadowToast.getTextOfLatestToast());
        assertFalse(setUp.isFinishing());
        // A failed Confirm saves no password for the network.
        assertEquals("", Constant.getWifiPassword("HomeNet"));
    }

    /**
     * A lamp (a socket of the test) that answers with a wrong checksum: the screen stays with a
     * failure toast; a second Confirm stops the first task; the last password is offered next time.
     */
    @Test
    public void wrongAnswerFailsSecondConfirmCancelsFirstAndSavedPasswordIsOfferedNextVisit() throws Exception {
        // Requests go to this address, where the test's socket listens on port 7001.
        Constant.HOST_ADDRESS = "127.0.0.5";
        List<String> passwords = new ArrayList<>();
        try (DatagramSocket lamp = new DatagramSocket(new InetSocketAddress("127.0.0.5", 7001))) {
            // The 20 ms timeout lets receive loops pump the looper between waits.
            lamp.setSoTimeout(20);
            ConnectionSetUpActivity setUp = open();
            Wifi.connect();
            confirm(setUp, "one");
            // The "one" request is recorded but not answered.
            receive(lamp, passwords, 5000, "one", false);
            ShadowToast.reset();
            confirm(setUp, "two");
            receive(lamp, passwords, 5000, "two", true);
            for (long end = System.currentTimeMillis() + 5000; ShadowToast.shownToastCount() == 0
                    && System.currentTimeMillis() < end; ) {
                Lamps.pump(20);
            }
            // the first task would keep resending "one" every 500 ms and toast once more at its limit
            for (long end = System.currentTimeMillis() + 1200; System.currentTimeMillis() < end; ) {
                // With timeout 0 the do-while still makes one 20 ms receive attempt, so each call
                // takes at most one request.
                receive(lamp, passwords, 0, null, false);
                Lamps.pump(20);
            }
            // One toast means only the second task reported failure.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(setUp.getString(R.string.Distribution_network_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(setUp.isFinishing());
            assertEquals("two", passwords.get(passwords.size() - 1));
            // Both passwords were sent, "one" first.
            assertEquals(List.of("one", "two"), passwords.stream().distinct().toList());
        }

        ConnectionSetUpActivity next = open();
        Wifi.connect();
        // The password saved for HomeNet is offered; switching to OtherNet, which has none saved,
        // empties the field.
        assertEquals("two", text(next, R.id.PassWord_et));
        Wifi.set("OtherNet", "11:22:33:44:55:66", 2412);
        assertEquals("OtherNet", text(next, R.id.AccountNumber_et));
        assertEquals("", text(next, R.id.PassWord_et));
    }

    /**
     * Takes requests until one with the wanted password (any one when wanted is null) or timeoutMs,
     * recording each password; answers the wanted one with its last byte wrong when answer is set.
     */
    private static void receive(DatagramSocket lamp, List<String> passwords, long timeoutMs, String wanted,
                                boolean answer) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        // A do-while, so even a timeout of 0 tries one receive.
        do {
            DatagramPacket p = new DatagramPacket(new byte[512], 512);
            try {
                lamp.receive(p);
            } catch (SocketTimeoutException e) {
                Lamps.pump(20);
                continue;
            }
            // Trimmed to the received length so the checksum below covers only real bytes.
            byte[] r = Arrays.copyOf(p.getData(), p.getLength());
            int n = r[1] & 0xFF;
            // The byte at offset 1 gives n, and the password length sits at 8 + n; with n = 7 the
            // length is at 15 and the password starts at 16.
            String password = new String(r, 9 + n, r[8 + n] & 0xFF, StandardCharsets.UTF_8);
            passwords.add(password);
            if (wanted == null || wanted.equals(password)) {
                if (answer) {
                    byte[] a = new byte[9];
                    a[0] = (byte) 0xE2;
                    // Six bytes from offset 2 + n of the request are copied into the reply at
                    // offsets 2 to 7.
                    a[1] = (byte) (n + password.length());
                    System.arraycopy(r, 2 + n, a, 2, 6);
                    for (byte x : r) {
                        a[8] ^= x;
                    }
                    // Byte 8 is the XOR of all request bytes with its low bit flipped, e.g. 0x3C
                    // sent as 0x3D, so it never equals that XOR.
                    a[8] ^= 1;
                    lamp.send(new DatagramPacket(a, a.length, p.getSocketAddress()));
                }
                return;
            }
        } while (System.currentTimeMillis() < end);
        // Only a call waiting for a specific password fails when time runs out.
        if (wanted != null) {
            throw new AssertionError("no request with password " + wanted + ", got " + passwords);
        }
    }
}
