/*
 * LAMP STAND-IN: plays network lamps (a device) on this machine's loopback so the app has something
 * that answers. NOT part of the app (pom.xml leaves stubs/lamp/ out of the build); JDK only, run alone:
 *     java stubs/lamp/LampStandIn.java [ip[:version] ...]        (default: 127.0.0.2 127.0.0.3)
 * Each lamp: a UDP socket on ip:8181 (SO_REUSEADDR: the app binds 0.0.0.0:8181 on the same machine),
 * name "Lamp-" + the address's last number, four-digit firmware version (default 1000). A socket on
 * 127.255.255.255:8181 takes broadcasts, which every lamp handles, in a random order. An unconfigured
 * lamp at the address after the last lamp (127.0.0.4) takes Wi-Fi credentials on 127.255.255.255:7001
 * and on its own address, port 7001.
 *
 * Frames as FramingBusi builds them (numbers big-endian): 2020 | source ip (4) | destination ip (4)
 * | source port (2) | destination port (2) | source type (1) | password (3) | length (2) of the
 * function block | function block = code (1) | data length (2) | data | 2F | checksum (2) =
 * netty.Util.calculateChechsum of all bytes before it. A lamp takes well-formed frames of source
 * type 01 whose destination is its own address or ends in .255, and answers the datagram's sender
 * address and port from its own socket: its address, port 8181, type 02, the frame's password.
 *   11                         -> 12 name (UTF-8) | version (2, the four digits as hex text) | selected (1)
 *   13                         -> 14 00; the lamp, now found, keeps quiet to 11 for 10 s (the app restarts
 *                                 its search after every 14 and ends it only when no lamp answers)
 *   08 01 / 00                 selected / not selected
 *   05 dimmer r g b amber lime cyan (1 each)   06 brightness kelvin (2)   07 brightness preset
 *                              (dimmer, brightness: percent*255/100 in the frame, printed as percent)
 *   15 version (2) length (4)  -> 16 00 allowed, 01 not newer than the lamp's version, 02 over 512 KiB
 *   17 total (2) index (2) offset (4) size (2) bytes checksum (2, of the block from 17 to the bytes)
 *                              -> 18 00 taken (it was the next index), 01 index already taken, 02 index
 *                                 past the next, 03 malformed (that checksum, offset != index*800, no
 *                                 allowed 15, more bytes than 15 offered); size is printed, not used
 *   19 length (4) checksum (2) -> 20 00 both match the assembled bytes (the lamp now has the offered
 *                                 version), 01 no allowed 15 or length differs, 02 checksum differs
 *   Wi-Fi, EsptouchTask's format: E1 | n | ssid (n) | bssid (6) | m | password (m)
 *                              -> E2 | (n+m)&FF | bssid | XOR of all request bytes, from <wifi ip>:7001
 *
 * Output, one flushed line per event (numbers decimal unless shown as hex):
 *   ready 127.0.0.2,127.0.0.3 wifi=127.0.0.4
 *   <ip> rx <code hex> pw=<password hex> from=<addr>:<port> dst=<destination>   every frame taken
 *   <ip> bad <reason> from=<addr>:<port>                                        frame dropped
 *   <ip> 12 name=Lamp-2  |  <ip> 14  |  <ip> quiet (an 11 not answered)  |  <ip> selected=true/false
 *   <ip> 05 dimmer=80 r=255 g=0 b=0 amber=0 lime=0 cyan=0
 *   <ip> 06 brightness=80 kelvin=5000  |  <ip> 07 brightness=80 preset=3
 *   <ip> 16 code=00 version=1203 length=2000 own=1000
 *   <ip> 18 code=00 packet=0/3 offset=0 size=800 bytes=800
 *   <ip> upgrade length=2000 checksum=1A2B ok  |  ... failed assembled=1600 checksum=0F0F
 *   <ip> 20 code=00  |  <ip> unhandled <code hex>  |  error <exception>
 *   wifi ssid=HomeNet password=secret123 bssid=aa:bb:cc:dd:ee:ff from=127.0.0.1:18266
 *   wifi reply from=127.0.0.4:7001 to=127.0.0.1:18266  |  wifi bad length=<n> from=<addr>:<port>
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LampStandIn {

    static final int PORT = 8181, WIFI_PORT = 7001, PACKET = 800, MAX_LENGTH = 512 * 1024;

    final String ip, name;
    final DatagramSocket socket;
    int version;
    // state the frames set: 08; 05 dimmer r g b amber lime cyan; 06 brightness kelvin; 07 brightness preset
    boolean selected;
    // found by a 13: no answer to 11 before this time (ms)
    long quietUntil;
    int[] levels = new int[7];
    int brightness, kelvin, preset;
    // firmware upgrade: what the allowed 15 offered, the next packet index, the bytes so far
    int offeredVersion, offeredLength, next;
    ByteArrayOutputStream image;

    LampStandIn(String arg) throws IOException {
        String[] p = arg.split(":");
        ip = p[0];
        version = p.length > 1 ? Integer.parseInt(p[1]) : 1000;
        name = "Lamp-" + ip.substring(ip.lastIndexOf('.') + 1);
        socket = open(ip, PORT);
    }

    public static void main(String[] args) throws Exception {
        List<LampStandIn> lamps = new ArrayList<>();
        for (String arg : args.length > 0 ? args : new String[]{"127.0.0.2", "127.0.0.3"}) {
            LampStandIn lamp = new LampStandIn(arg);
            lamps.add(lamp);
            listen(lamp.socket, lamp::take);
        }
        listen(open("127.255.255.255", PORT), (p, b) -> {
            // separate devices: no lamp always answers first
            List<LampStandIn> order = new ArrayList<>(lamps);
            Collections.shuffle(order);
            for (LampStandIn lamp : order) {
                lamp.take(p, b);
            }
        });
        String last = lamps.get(lamps.size() - 1).ip;
        int dot = last.lastIndexOf('.');
        String wifiIp = last.substring(0, dot + 1) + (Integer.parseInt(last.substring(dot + 1)) + 1);
        DatagramSocket wifi = open(wifiIp, WIFI_PORT);
        listen(wifi, (p, b) -> provision(wifi, p, b));
        listen(open("127.255.255.255", WIFI_PORT), (p, b) -> provision(wifi, p, b));
        out("ready " + String.join(",", lamps.stream().map(lamp -> lamp.ip).toList()) + " wifi=" + wifiIp);
    }

    /** One datagram for this lamp: check it, keep and print what it sets, answer when the code asks. */
    synchronized void take(DatagramPacket p, byte[] b) throws IOException {
        String from = p.getAddress().getHostAddress() + ":" + p.getPort();
        String bad = check(b);
        String dst = bad != null ? "" : InetAddress.getByAddress(Arrays.copyOfRange(b, 6, 10)).getHostAddress();
        if (bad == null && !dst.equals(ip) && !dst.endsWith(".255")) {
            bad = "dst=" + dst;
        }
        if (bad != null) {
            out(ip + " bad " + bad + " from=" + from);
            return;
        }
        int code = b[20] & 0xFF;
        out(ip + " rx " + hex(b, 20, 1) + " pw=" + hex(b, 15, 3) + " from=" + from + " dst=" + dst);
        byte[] d = Arrays.copyOfRange(b, 23, b.length - 3);
        int want = switch (code) {
            case 0x11, 0x13 -> 0;
            case 0x08 -> 1;
            case 0x07 -> 2;
            case 0x06 -> 3;
            case 0x15, 0x19 -> 6;
            case 0x05 -> 7;
            default -> d.length;
        };
        if (d.length != want) {
            out(ip + " bad " + hex(b, 20, 1) + " data length=" + d.length + " expected=" + want + " from=" + from);
            return;
        }
        switch (code) {
            case 0x11 -> {
                if (System.currentTimeMillis() < quietUntil) {
                    out(ip + " quiet");
                    return;
                }
                byte[] n = name.getBytes(StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOf(n, n.length + 3);
                int v = Integer.parseInt(String.format("%04d", version), 16);
                data[n.length] = (byte) (v >> 8);
                data[n.length + 1] = (byte) v;
                data[n.length + 2] = (byte) (selected ? 1 : 0);
                reply(p, b, 0x12, data);
                out(ip + " 12 name=" + name);
            }
            case 0x13 -> {
                quietUntil = System.currentTimeMillis() + 10000;
                reply(p, b, 0x14, new byte[]{0});
                out(ip + " 14");
            }
            case 0x08 -> {
                selected = d[0] == 1;
                out(ip + " selected=" + selected);
            }
            case 0x05 -> {
                for (int i = 0; i < 7; i++) {
                    levels[i] = i == 0 ? percent(d[0]) : d[i] & 0xFF;
                }
                out(String.format("%s 05 dimmer=%d r=%d g=%d b=%d amber=%d lime=%d cyan=%d", ip,
                        levels[0], levels[1], levels[2], levels[3], levels[4], levels[5], levels[6]));
            }
            case 0x06 -> {
                brightness = percent(d[0]);
                kelvin = u16(d, 1);
                out(ip + " 06 brightness=" + brightness + " kelvin=" + kelvin);
            }
            case 0x07 -> {
                brightness = percent(d[0]);
                preset = d[1] & 0xFF;
                out(ip + " 07 brightness=" + brightness + " preset=" + preset);
            }
            case 0x15 -> offer(p, b, d);
            case 0x17 -> packet(p, b, d);
            case 0x19 -> finish(p, b, d);
            default -> out(ip + " unhandled " + hex(b, 20, 1));
        }
    }

    /** 15: version (four digits as hex text) and file length. */
    void offer(DatagramPacket p, byte[] b, byte[] d) throws IOException {
        int offered = Integer.parseInt(hex(d, 0, 2));
        long length = u32(d, 2);
        int result = offered <= version ? 1 : length > MAX_LENGTH ? 2 : 0;
        if (result == 0) {
            offeredVersion = offered;
            offeredLength = (int) length;
            next = 0;
            image = new ByteArrayOutputStream();
        }
        reply(p, b, 0x16, new byte[]{(byte) result});
        out(String.format("%s 16 code=%02X version=%04d length=%d own=%04d", ip, result, offered, length, version));
    }

    /** 17: total, index, offset, size, bytes, then the checksum of the block from 17 to the bytes. */
    void packet(DatagramPacket p, byte[] b, byte[] d) throws IOException {
        int result = 3;
        String info = "data length=" + d.length;
        if (d.length >= 12) {
            int index = u16(d, 2);
            long offset = u32(d, 4);
            byte[] bytes = Arrays.copyOfRange(d, 10, d.length - 2);
            boolean sumOk = u16(d, d.length - 2) == checksum(b, 20, 23 + d.length - 2);
            if (!sumOk || image == null || offset != (long) index * PACKET) {
                result = 3;
            } else if (index != next) {
                result = index < next ? 1 : 2;
            } else if (image.size() + bytes.length <= offeredLength) {
                image.write(bytes);
                next++;
                result = 0;
            }
            info = "packet=" + index + "/" + u16(d, 0) + " offset=" + offset + " size=" + u16(d, 8)
                    + " bytes=" + bytes.length + (sumOk ? "" : " block-checksum=bad");
        }
        reply(p, b, 0x18, new byte[]{(byte) result});
        out(String.format("%s 18 code=%02X %s", ip, result, info));
    }

    /** 19: file length and checksum, compared with the assembled bytes. */
    void finish(DatagramPacket p, byte[] b, byte[] d) throws IOException {
        long length = u32(d, 0);
        int sum = u16(d, 4);
        byte[] img = image == null ? new byte[0] : image.toByteArray();
        int own = checksum(img, 0, img.length);
        int result = image == null || length != img.length ? 1 : sum != own ? 2 : 0;
        if (result == 0) {
            version = offeredVersion;
        }
        out(String.format("%s upgrade length=%d checksum=%04X %s", ip, length, sum,
                result == 0 ? "ok" : String.format("failed assembled=%d checksum=%04X", img.length, own)));
        reply(p, b, 0x20, new byte[]{(byte) result});
        out(String.format("%s 20 code=%02X", ip, result));
    }

    /** The answer, laid out as FramingBusi lays out frames, source type 02, back to the sender. */
    void reply(DatagramPacket p, byte[] in, int code, byte[] data) throws IOException {
        byte[] f = new byte[26 + data.length];
        f[0] = f[1] = 0x20;
        System.arraycopy(InetAddress.getByName(ip).getAddress(), 0, f, 2, 4);
        System.arraycopy(p.getAddress().getAddress(), 0, f, 6, 4);
        put16(f, 10, PORT);
        put16(f, 12, p.getPort());
        f[14] = 0x02;
        System.arraycopy(in, 15, f, 15, 3);
        put16(f, 18, data.length + 4);
        f[20] = (byte) code;
        put16(f, 21, data.length);
        System.arraycopy(data, 0, f, 23, data.length);
        f[23 + data.length] = 0x2F;
        put16(f, f.length - 2, checksum(f, 0, f.length - 2));
        socket.send(new DatagramPacket(f, f.length, p.getSocketAddress()));
    }

    /** null when the frame is well formed, else why not. */
    static String check(byte[] b) {
        if (b.length < 26 || b[0] != 0x20 || b[1] != 0x20) {
            return "length=" + b.length + " head=" + hex(b, 0, Math.min(2, b.length));
        }
        int sum = checksum(b, 0, b.length - 2);
        if (u16(b, b.length - 2) != sum) {
            return String.format("checksum=%s expected=%04X", hex(b, b.length - 2, 2), sum);
        }
        if (u16(b, 18) != b.length - 22 || 23 + u16(b, 21) != b.length - 3 || b[b.length - 3] != 0x2F) {
            return "length=" + u16(b, 18) + " data length=" + u16(b, 21) + " end=" + hex(b, b.length - 3, 1)
                    + " size=" + b.length;
        }
        return b[14] == 0x01 ? null : "source type=" + hex(b, 14, 1);
    }

    /** netty.Util.calculateChechsum of a[from..to), as a number (the app writes it as 4 hex digits). */
    static int checksum(byte[] a, int from, int to) {
        long sum = 0;
        int i = from;
        for (; i + 1 < to; i += 2) {
            sum += ((a[i] & 0xFF) << 8) + (a[i + 1] & 0xFF);
        }
        if (i < to) {
            sum += (a[i] & 0xFF) << 8;
        }
        // the same folds as the app: the high part once, then one carry
        int s = (int) ((sum & 0xFFFFFFFFFFFF0000L) >> 16) + (int) (sum & 0xFFFF);
        if ((s & 0xFFFF0000) != 0) {
            s = (s & 0xFFFF) + (s >> 16);
        }
        return ~s & 0xFFFF;
    }

    /** Wi-Fi credentials as EsptouchTask sends them; the unconfigured lamp answers from its socket. */
    static void provision(DatagramSocket own, DatagramPacket p, byte[] r) throws IOException {
        String from = p.getAddress().getHostAddress() + ":" + p.getPort();
        int n = r.length > 1 ? r[1] & 0xFF : 0;
        if (r.length < 9 + n || r[0] != (byte) 0xE1 || r.length != 9 + n + (r[8 + n] & 0xFF)) {
            out("wifi bad length=" + r.length + " from=" + from);
            return;
        }
        int m = r[8 + n] & 0xFF;
        StringBuilder bssid = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            bssid.append(i == 0 ? "" : ":").append(String.format("%02x", r[2 + n + i] & 0xFF));
        }
        out("wifi ssid=" + new String(r, 2, n, StandardCharsets.UTF_8) + " password="
                + new String(r, 9 + n, m, StandardCharsets.UTF_8) + " bssid=" + bssid + " from=" + from);
        byte[] a = new byte[9];
        a[0] = (byte) 0xE2;
        a[1] = (byte) (n + m);
        System.arraycopy(r, 2 + n, a, 2, 6);
        for (byte x : r) {
            a[8] ^= x;
        }
        own.send(new DatagramPacket(a, a.length, p.getSocketAddress()));
        out("wifi reply from=" + own.getLocalAddress().getHostAddress() + ":" + own.getLocalPort() + " to=" + from);
    }

    interface Handler {
        void handle(DatagramPacket p, byte[] data) throws Exception;
    }

    static DatagramSocket open(String ip, int port) throws IOException {
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.setBroadcast(true);
        s.bind(new InetSocketAddress(InetAddress.getByName(ip), port));
        return s;
    }

    /** A thread that hands every datagram arriving on s to h. */
    static void listen(DatagramSocket s, Handler h) {
        new Thread(() -> {
            byte[] buf = new byte[65536];
            while (true) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(p);
                    h.handle(p, Arrays.copyOf(buf, p.getLength()));
                } catch (Exception e) {
                    out("error " + e);
                }
            }
        }).start();
    }

    /** dimmer/brightness byte (percent*255/100) back to percent */
    static int percent(byte v) { return Math.round((v & 0xFF) * 100 / 255f); }

    static int u16(byte[] b, int i) { return (b[i] & 0xFF) << 8 | (b[i + 1] & 0xFF); }

    static long u32(byte[] b, int i) { return (long) u16(b, i) << 16 | u16(b, i + 2); }

    static void put16(byte[] b, int i, int v) {
        b[i] = (byte) (v >> 8);
        b[i + 1] = (byte) v;
    }

    static String hex(byte[] b, int from, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < from + len; i++) {
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }

    static synchronized void out(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
