/*
 * Stand-in for EspTouch's provisioning task (the EspTouch library is not served by any registry
 * here). The protocol below is this project's own design, not EspTouch's.
 */
package com.espressif.iot.esptouch;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * Sends Wi-Fi credentials to a lamp over UDP and waits for the lamp to confirm them.
 *
 * <p>One socket, bound to {@link #REPLY_PORT} with SO_BROADCAST and SO_REUSEADDR, sends the request
 * to targetHost:{@link #LAMP_PORT} every {@link #RESEND_INTERVAL_MS} ms and listens for the answer,
 * for at most {@link #TIME_LIMIT_MS} ms. The request's source port is therefore REPLY_PORT, and a
 * lamp answers to the sender's address on REPLY_PORT.
 *
 * <p>Request (phone → lamp, UDP to LAMP_PORT), lengths are one unsigned byte:
 * <pre>
 *   offset      size  field
 *   0           1     0xE1  (request header)
 *   1           1     n = ssid length
 *   2           n     ssid bytes
 *   2+n         6     bssid of the access point (aa:bb:cc:dd:ee:ff as 6 bytes)
 *   8+n         1     m = password length (0 when there is no password)
 *   9+n         m     password bytes
 *   total 9+n+m bytes
 * </pre>
 * Reply (lamp → phone, UDP to REPLY_PORT), exactly 9 bytes, all computed from the request:
 * <pre>
 *   offset  size  field
 *   0       1     0xE2  (reply header)
 *   1       1     (n + m) &amp; 0xFF
 *   2       6     the 6 bssid bytes of the request, echoed
 *   8       1     XOR of every byte of the request (header included)
 * </pre>
 * The first datagram arriving on REPLY_PORT decides the result: byte-for-byte equal to the
 * expected reply → success (with the sender's address); anything else → failure. No datagram
 * before the time limit → failure. interrupt() → cancelled.
 */
public class EsptouchTask {

    /** UDP port a lamp listens on for the request. */
    public static final int LAMP_PORT = 7001;
    /** UDP port the phone sends from and listens on for the lamp's reply. */
    public static final int REPLY_PORT = 18266;
    /** How long executeForResult waits for a reply, in milliseconds. */
    public static final int TIME_LIMIT_MS = 20000;
    /** Interval between resends of the request, in milliseconds. */
    public static final int RESEND_INTERVAL_MS = 500;

    public static final byte REQUEST_HEADER = (byte) 0xE1;
    public static final byte REPLY_HEADER = (byte) 0xE2;

    private final byte[] ssid;
    private final byte[] bssid;
    private final byte[] password;
    private final String targetHost;

    private volatile boolean interrupted;
    private volatile DatagramSocket socket;

    /**
     * @param ssid       ssid bytes
     * @param bssid      the access point's 6 bssid bytes
     * @param password   password bytes, or null for none
     * @param targetHost where the request goes (a lamp's address or a broadcast address)
     */
    public EsptouchTask(byte[] ssid, byte[] bssid, byte[] password, String targetHost) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password == null ? new byte[0] : password;
        this.targetHost = targetHost;
    }

    /**
     * Runs the exchange described in the class comment and blocks until it ends (at most
     * TIME_LIMIT_MS). Must not run on the main thread.
     */
    public EsptouchResult executeForResult() {
        byte[] request = buildRequest();
        byte[] expected = expectedReply(request);
        DatagramSocket s = null;
        try {
            s = new DatagramSocket(null);
            s.setReuseAddress(true);
            s.setBroadcast(true);
            s.bind(new InetSocketAddress(REPLY_PORT));
            socket = s;
            // interrupt() may have run before the socket existed
            if (interrupted) {
                return new EsptouchResult(false, true, null);
            }
            DatagramPacket out = new DatagramPacket(request, request.length,
                    InetAddress.getByName(targetHost), LAMP_PORT);
            byte[] buf = new byte[64];
            long deadline = System.currentTimeMillis() + TIME_LIMIT_MS;
            long nextSend = 0;
            while (true) {
                long now = System.currentTimeMillis();
                if (now >= deadline) {
                    return new EsptouchResult(false, false, null);
                }
                if (now >= nextSend) {
                    s.send(out);
                    nextSend = now + RESEND_INTERVAL_MS;
                }
                // wait until the next resend or the time limit, whichever comes first
                s.setSoTimeout((int) (Math.min(nextSend, deadline) - now));
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(in);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                byte[] reply = Arrays.copyOfRange(in.getData(), in.getOffset(), in.getOffset() + in.getLength());
                boolean correct = Arrays.equals(reply, expected);
                return new EsptouchResult(correct, false, correct ? in.getAddress() : null);
            }
        } catch (IOException e) {
            // also how a blocked receive ends after interrupt() closed the socket
            return new EsptouchResult(false, interrupted, null);
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    /** Stops a running (or not yet started) executeForResult, which then reports cancelled. */
    public void interrupt() {
        interrupted = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    private byte[] buildRequest() {
        byte[] request = new byte[9 + ssid.length + password.length];
        int i = 0;
        request[i++] = REQUEST_HEADER;
        request[i++] = (byte) ssid.length;
        System.arraycopy(ssid, 0, request, i, ssid.length);
        i += ssid.length;
        System.arraycopy(bssid, 0, request, i, 6);
        i += 6;
        request[i++] = (byte) password.length;
        System.arraycopy(password, 0, request, i, password.length);
        return request;
    }

    private byte[] expectedReply(byte[] request) {
        byte[] reply = new byte[9];
        reply[0] = REPLY_HEADER;
        reply[1] = (byte) (ssid.length + password.length);
        System.arraycopy(bssid, 0, reply, 2, 6);
        byte xor = 0;
        for (byte b : request) {
            xor ^= b;
        }
        reply[8] = xor;
        return reply;
    }
}
