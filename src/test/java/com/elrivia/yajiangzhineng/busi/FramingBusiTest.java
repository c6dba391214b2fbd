package com.elrivia.yajiangzhineng.busi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elrivia.yajiangzhineng.bean.Frame;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.utils.DataConversionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The frames the lamp screen sends and reads, and the conversions they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FramingBusiTest {

    private final FramingBusi framing = new FramingBusi();

    /** Independent ones'-complement sum of the 16-bit words of b[0..n), complemented. */
    private static int checksum(byte[] b, int n) {
        long s = 0;
        for (int i = 0; i < n; i += 2) {
            s += ((b[i] & 0xFF) << 8) + (i + 1 < n ? b[i + 1] & 0xFF : 0);
        }
        while (s > 0xFFFF) {
            s = (s & 0xFFFF) + (s >> 16);
        }
        return (int) (~s & 0xFFFF);
    }

    /** The frame as hex without its checksum, after checking the checksum. */
    private static String body(byte[] frame) {
        int n = frame.length - 2;
        assertEquals(checksum(frame, n), (frame[n] & 0xFF) << 8 | (frame[n + 1] & 0xFF));
        return DataConversionUtil.bytesToHexString(frame).substring(0, 2 * n);
    }

    @Test
    public void framesCarryAddressesPortsPasswordLengthAndChecksum() {
        Constant.setSourceIp("192.168.1.5");
        // head, source ip, destination ip, source port, destination port, type, password, length, block
        assertEquals("2020" + "C0A80105" + "7F000002" + "1FF5" + "1FF5" + "01" + "000000" + "0005" + "080001012F",
                body(framing.framingData08("127.0.0.2", Constant.gettargetPort())));
        assertEquals("2020C0A801057FFFFFFF1FF51FF5010000000005080001002F",
                body(framing.framingData080("127.255.255.255", "8181")));
        // the search goes to everyone
        assertEquals("2020C0A80105FFFFFFFF1FF51FF5010000000004110000" + "2F", body(framing.framingData11()));

        Constant.setPassword("123456");
        Constant.setTargetPort("8200");
        assertEquals("2020C0A801057F0000031FF52008011234560004130000" + "2F",
                body(framing.framingData13("127.0.0.3", "8200")));
        assertEquals("2020C0A80105FFFFFFFF1FF52008011234560004110000" + "2F", body(framing.framingData11()));
    }

    @Test
    public void fromStringTakesOnlyWholeFramesOfEvenLength() {
        assertNull(Frame.fromString(null));
        assertNull(Frame.fromString("2020C0A80105"));
        String reply = "20207F0000027F0000011FF51FF502000000000C120008E781AF2D32100000" + "2F" + "ABCD";
        assertNull(Frame.fromString(reply.substring(1)));

        Frame f = Frame.fromString(" " + reply.toLowerCase() + "\n");
        assertEquals("127.0.0.2", f.getSourceIPAddress());
        assertEquals("127.0.0.1", f.getDestinationIPAddress());
        assertEquals("8181", f.getSourcePort());
        assertEquals("8181", f.getDestinationPort());
        assertEquals("02", f.getSourceType());
        assertEquals("000000", f.getPassword());
        assertEquals("12", f.getMessageLength());
        assertEquals("ABCD", f.getChecksum());
        // function without the 2F; the name sits from character 6 to 6 before the end (a 12 reply)
        String data = f.getFunction();
        assertEquals("120008E781AF2D32100000", data);
        assertEquals("灯-2", DataConversionUtil.convertHexToString(data.substring(6, data.length() - 6)));
    }

    @Test
    public void conversions() {
        // (the frames above cover ipToHex, getToHex, getString and getHexLength)
        assertEquals("127.0.0.2", DataConversionUtil.hexToIp("7F000002"));
        assertEquals("", DataConversionUtil.hexToIp("7F0000"));
        assertEquals("", DataConversionUtil.hexToIp("7G000002"));
        assertEquals("00", DataConversionUtil.getToHex("0"));
        assertEquals("8181", DataConversionUtil.hexStringToString("1FF5"));
        assertNull(DataConversionUtil.getHexLength("080", 2));
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, DataConversionUtil.hexStr2Bytes("0aFF"));
        assertEquals("0AFF", DataConversionUtil.toHexString(new byte[]{1, 0x0A, (byte) 0xFF}, 1, 2));
        // the classic IPv4 header example, an odd length, and a carry that needs the second fold
        byte[] header = DataConversionUtil.hexStr2Bytes("450000730000400040110000C0A80001C0A800C7");
        assertEquals("B861", DataConversionUtil.calculateChechsum(header).toUpperCase());
        assertArrayEquals(new byte[]{(byte) 0xB8, 0x61}, DataConversionUtil.calculateChechsumBytes(header));
        assertEquals("FEFF", DataConversionUtil.calculateChechsum(new byte[]{1}).toUpperCase());
        assertEquals("FFFE", DataConversionUtil.calculateChechsum(new byte[]{-1, -1, -1, -1, 0, 1}).toUpperCase());
    }
}
