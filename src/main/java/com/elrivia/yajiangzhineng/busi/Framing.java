/*
 * Declares the frame builders a caller uses to turn device commands into byte arrays ready to
 * send, plus two ways to parse a received packet. Each framingDataNN method is named after the
 * function code it puts first in the data field, and framingData080 is a second form of 08. In
 * FramingBusi, all builders but framingData17 hand that field to a Framing overload or to
 * getFraming.
 */
package com.elrivia.yajiangzhineng.busi;

import com.elrivia.yajiangzhineng.bean.Frame;

public interface Framing {

    byte[] framingData19(String destinationIP, String destinationPort, String fileLength, byte[] content);

    byte[] framingData15(String destinationIP, String destinationPort, String firmwareVersion, String fileLength);

    byte[] framingData23(String destinationIP, String destinationPort, String command, String password);

    byte[] framingData03(String destinationIP, String destinationPort, String id, int channelId, String content, String time,
            String password);

    byte[] framingData21(String destinationIP, String destinationPort, String password);

    byte[] framingData01(String destinationIP, String destinationPort, String password);

    byte[] framingData17(String destinationIP, String destinationPort, String frameId, String cmd, String id, String type,
            byte[] content);

    byte[] framingData05(String destinationIP, String destinationPort,
            String dimmer,
            String red,
            String green,
            String blue,
            String amber,
            String grassGreen,
            String cyan
    );

    /**
     * In FramingBusi this returns just the data field of a type-02 frame, or an empty string
     * otherwise. frameFromBytes returns the whole parsed Frame, or null.
     */
    String fromBytes(byte[] recPacket);

    Frame frameFromBytes(byte[] recPacket);

    byte[] framingData06(String destinationIP, String destinationPort, int brightness, int temperature);

    byte[] framingData07(String destinationIP, String destinationPort, int brightness, int preset);

    byte[] framingData08(String destinationIP, String destinationPort);

    byte[] framingData080(String destinationIP, String destinationPort);

    byte[] Framing(String destinationIP, String destinationPort, String data);

    byte[] framingData11();

    byte[] getFraming(String data);

    byte[] framingData13(String destinationIP, String destinationPort);

}
