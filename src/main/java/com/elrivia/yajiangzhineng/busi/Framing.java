package com.elrivia.yajiangzhineng.busi;

import com.elrivia.yajiangzhineng.bean.Frame;

/**
 * Builders for outgoing frames, each named after its function code, plus parsers for received
 * bytes.
 */
public interface Framing {

    byte[] framingData19(String sourceIP, String destinationIP, String Id, byte[] content);

    byte[] framingData15(String sourceIP, String destinationIP, String Id, String time);

    byte[] framingData23(String sourceIP, String destinationIP, String command, String password);

    byte[] framingData03(String sourceIP, String destinationIP, String id, int channelId, String content, String time,
            String password);

    byte[] framingData21(String sourceIP, String destinationIP, String password);

    byte[] framingData01(String sourceIP, String destinationIP, String password);

    byte[] framingData17(String destinationIP, String destinationPort, String frameId, String cmd, String id, String type,
            byte[] content);

    /**
     * Channel levels are passed as decimal strings and converted to hex by the implementation.
     */
    byte[] framingData05(String sourceIP, String destinationIP,
            String dimmer,
            String red,
            String green,
            String blue,
            String amber,
            String grassGreen,
            String cyan
    );

    /**
     * Yields the function field only for a recognised source type, otherwise an empty string.
     */
    String fromBytes(byte[] recPacket);

    Frame fromBytes1(byte[] recPacket);

    byte[] framingData06(String sourceIP, String destinationIP, int id, int temperature);

    byte[] framingData07(String sourceIP, String destinationIP, int id, int brightness);

    byte[] framingData08(String sourceIP, String destinationIP);

    byte[] framingData080(String sourceIP, String destinationIP);

    /**
     * Despite the parameter names, implementations use the first two arguments as the addresses
     * passed into the header.
     */
    byte[] Framing(String destinationIP, String destinationPort, String data);

    byte[] framingData11();

    byte[] getFraming(String data);

    byte[] framingData13(String sourceIP, String destinationIP);

}
