/*
 * Stand-in for EspTouch's com.espressif.iot.esptouch.util.ByteUtil (that library is not served by
 * any registry here). Only the member the app calls.
 */
package com.espressif.iot.esptouch.util;

import java.nio.charset.StandardCharsets;

public class ByteUtil {

    /** The UTF-8 bytes of the string. */
    public static byte[] getBytesByString(String string) {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
