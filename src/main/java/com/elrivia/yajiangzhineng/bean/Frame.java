/*
 * Parses a received frame, given as bytes or as hex text, into string fields. fromBytes
 * hex-encodes the buffer and hands it to fromString, which slices fixed hex-character offsets into
 * addresses, ports, type, password, length, the function field and the trailing checksum.
 * getFunction then returns that function field minus its last byte. HEAD is the 2020 start that
 * FramingBusi writes at the front of each frame it builds.
 */
package com.elrivia.yajiangzhineng.bean;

import com.elrivia.yajiangzhineng.utils.DataConversionUtil;
import com.elrivia.yajiangzhineng.utils.LogUtil;

public class Frame {
    private static final String HEAD = "2020";

    /**
     * Each name's suffix is the decimal value of its code, e.g. FN_18 is 0x12 = 18 and FN_14 is
     * 0x0E = 14.
     */
    public static final int FN_18 = 0x12;
    public static final int FN_22 = 0x16;
    public static final int FN_02 = 0x02;
    public static final int FN_14 = 0x0E;
    public static final int FN_20 = 0x14;
    public static final int FN_16 = 0x10;
    public static final int FN_04 = 0x04;
    public static final int FN_12 = 0x0C;
    public static final int FN_24 = 0x18;
    public static final int FN_09 = 9;
    private String SourceIPAddress = "";
    private String DestinationIPAddress = "";
    private String SourcePort = "";
    private String DestinationPort = "";
    private String SourceType = "";
    private String Password = "";
    private String MessageLength = "";
    private String function = "";
    private String Checksum = "";

    public String getSourceIPAddress() {
        return SourceIPAddress;
    }

    public void setSourceIPAddress(String sourceIPAddress) {
        SourceIPAddress = sourceIPAddress;
    }

    public String getDestinationIPAddress() {
        return DestinationIPAddress;
    }

    public void setDestinationIPAddress(String destinationIPAddress) {
        DestinationIPAddress = destinationIPAddress;
    }

    public String getSourcePort() {
        return SourcePort;
    }

    public void setSourcePort(String sourcePort) {
        SourcePort = sourcePort;
    }

    public String getDestinationPort() {
        return DestinationPort;
    }

    public void setDestinationPort(String destinationPort) {
        DestinationPort = destinationPort;
    }

    public String getSourceType() {
        return SourceType;
    }

    public void setSourceType(String sourceType) {
        SourceType = sourceType;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getMessageLength() {
        return MessageLength;
    }

    public void setMessageLength(String messageLength) {
        MessageLength = messageLength;
    }

    /**
     * Drops the last two hex characters (one byte), which in frames laid out like FramingBusi's is
     * the 2F end marker. A field under ten characters gives an empty string, e.g. 13000012342F
     * gives 1300001234.
     */
    public String getFunction() {
        if (function.length() >= 10) {
            return function.substring(0, function.length() - 2);
        }
        return "";
    }


    public void setFunction(String function) {
        this.function = function;
    }

    public String getChecksum() {
        return Checksum;
    }

    public void setChecksum(String checksum) {
        Checksum = checksum;
    }

    public static Frame fromBytes(byte[] buffer) {
        return fromString(DataConversionUtil.toHexString(buffer, 0, buffer.length));
    }

    public static Frame fromString(String data) {
        if (data == null) {
            return null;
        }
        LogUtil.d("帧", "receive:" + data);
        data = data.trim().toUpperCase();

        // Trimming and upper-casing let padded or lowercase hex parse the same way. An odd digit
        // count cannot form whole bytes, so it is rejected.
        if (data.length() % 2 == 1) {
            return null;
        } else if (data.length() >= 44) {
            Frame frame = new Frame();
            frame.setSourceIPAddress(DataConversionUtil.hexToIp(data.substring(0, 4)));
            // Offsets are in hex characters after the four-character head: source IP 4–12
            // (replacing the value set just above), destination IP 12–20, ports 20–24 and 24–28,
            // type 28–30, password 30–36 and length 36–40.
            frame.setSourceIPAddress(DataConversionUtil.hexToIp(data.substring(4, 12)));
            frame.setDestinationIPAddress(DataConversionUtil.hexToIp(data.substring(4 + 8, 4 + 8 + 8)));
            frame.setSourcePort(DataConversionUtil.hexStringToString(data.substring(12 + 8, 12 + 4 + 8)));
            frame.setDestinationPort(DataConversionUtil.hexStringToString(data.substring(16 + 8, 16 + 4 + 8)));
            frame.setSourceType(data.substring(20 + 8, 20 + 2 + 8));
            frame.setPassword(data.substring(22 + 8, 22 + 6 + 8));
            frame.setMessageLength(DataConversionUtil.hexStringToString(data.substring(28 + 8, 28 + 4 + 8)));
            // Everything between the header and the last four characters is the function field.
            // Those last four are stored as the checksum exactly as received.
            frame.setFunction(data.substring(32 + 8, data.length() - 4));
            frame.setChecksum(data.substring(data.length() - 4, data.length()));
            return frame;
        } else {
            return null;
        }
    }

    public static String getHEAD() {
        return HEAD;
    }
}
