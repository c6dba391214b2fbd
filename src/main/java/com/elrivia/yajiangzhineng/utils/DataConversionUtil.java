package com.elrivia.yajiangzhineng.utils;

// netty.Util (not this package's Util): the frame helpers that exist there are reused as they are.
import com.elrivia.yajiangzhineng.netty.Util;

import java.nio.charset.StandardCharsets;

/**
 * Hex-string helpers for building and parsing protocol frames.
 */
public class DataConversionUtil {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case hex of len bytes of buf starting at offset, no separators.
     */
    public static String toHexString(byte[] buf, int offset, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = offset; i < offset + len; i++) {
            sb.append(HEX_DIGITS[(buf[i] >> 4) & 0x0F]);
            sb.append(HEX_DIGITS[buf[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Upper-case hex of the whole array, no separators (used for logging).
     */
    public static String bytesToHexString(byte[] bytes) {
        return toHexString(bytes, 0, bytes.length);
    }

    /**
     * 8 hex chars to a dotted IPv4 address, e.g. "C0A80102" → "192.168.1.2".
     */
    public static String hexToIp(String hexIp) {
        return Util.hexToIp(hexIp);
    }

    /**
     * Dotted IPv4 address to 8 hex chars.
     */
    public static String ipToHex(String ip) {
        return Util.ipToHex(ip);
    }

    /**
     * Hex number to decimal text, e.g. "1FF5" → "8181".
     */
    public static String hexStringToString(String hex) {
        return String.valueOf(Long.parseLong(hex, 16));
    }

    /**
     * Left-pads s with '0' to len characters, e.g. ("6", 4) → "0006".
     */
    public static String getString(String s, int len) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < len) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    /**
     * Decimal text to upper-case hex with an even number of digits, e.g. "255" → "FF",
     * "8181" → "1FF5", "0" → "00".
     */
    public static String getToHex(String decimal) {
        String hex = Long.toHexString(Long.parseLong(decimal)).toUpperCase();
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * One byte as 2 upper-case hex chars.
     */
    public static String getintToHex(int value) {
        return Util.toHexString(value, 1);
    }

    /**
     * Two bytes as 4 upper-case hex chars (e.g. a colour temperature in Kelvin).
     */
    public static String getvalue(int value) {
        return Util.toHexString(value, 2);
    }

    /**
     * Byte length of hexStr as 2 * digit hex chars.
     */
    public static String getHexLength(String hexStr, int digit) {
        return Util.getHexLength(hexStr, digit);
    }

    public static byte[] hexStr2Bytes(String hex) {
        return Util.hexStr2Bytes(hex);
    }

    /**
     * Frame checksum as 4 hex chars.
     */
    public static String calculateChechsum(byte[] arr) {
        return Util.calculateChechsum(arr);
    }

    /**
     * The same checksum as calculateChechsum, as 2 raw bytes.
     */
    public static byte[] calculateChechsumBytes(byte[] arr) {
        return Util.hexStr2Bytes(Util.calculateChechsum(arr));
    }

    public static String getHostIP() {
        return Util.getHostIP();
    }

    /**
     * Hex to the text its bytes spell (UTF-8), e.g. a device name.
     */
    public static String convertHexToString(String hex) {
        return new String(Util.hexStr2Bytes(hex), StandardCharsets.UTF_8);
    }

    /**
     * HSB to {r, g, b} in 0-255; h in degrees 0-360, s and b in 0-1.
     */
    public static int[] hsb2rgb(float h, float s, float b) {
        int sector = (int) (h / 60) % 6;
        float f = h / 60 - (int) (h / 60);
        float p = b * (1 - s);
        float q = b * (1 - f * s);
        float t = b * (1 - (1 - f) * s);
        float r, g, bl;
        switch (sector) {
            case 0:
                r = b; g = t; bl = p;
                break;
            case 1:
                r = q; g = b; bl = p;
                break;
            case 2:
                r = p; g = b; bl = t;
                break;
            case 3:
                r = p; g = q; bl = b;
                break;
            case 4:
                r = t; g = p; bl = b;
                break;
            default:
                r = b; g = p; bl = q;
                break;
        }
        return new int[]{Math.round(r * 255), Math.round(g * 255), Math.round(bl * 255)};
    }
}
