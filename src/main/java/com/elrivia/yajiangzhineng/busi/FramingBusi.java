/*
 * Builds outgoing frames as hex text and converts them to bytes, and parses incoming ones through
 * Frame. Each framingDataNN method composes a data field of function code, data length, payload
 * and the 2F end marker, then hands it to a Framing overload or to getFraming. Those wrappers
 * prepend the 2020 head, the source and destination IP and port, SOURCE_TYPE, a password and the
 * length of the data field, then append a checksum over all preceding bytes. framingData17 instead
 * merges raw byte arrays and adds a second checksum for its command block. Source IP and port come
 * from Constant, with fixed placeholders when those are empty.
 */
package com.elrivia.yajiangzhineng.busi;

import android.util.Log;

import com.elrivia.yajiangzhineng.bean.Frame;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.netty.Util;
import com.elrivia.yajiangzhineng.utils.DataConversionUtil;
import com.elrivia.yajiangzhineng.utils.LogUtil;

public class FramingBusi implements Framing {

    private static final String TAG = "帧";

    @Override
    public byte[] framingData01(String destinationIP, String destinationPort, String password) {

        // Function 01 with its data length written literally as 0000, so only the code and the 2F
        // end marker follow. The caller's password, not the stored one, goes into the header.
        String source = "01" + "0000" + "2F";
        return Framing(destinationIP, destinationPort, source, password);
    }

    @Override
    public byte[] framingData15(String destinationIP, String destinationPort, String firmwareVersion, String fileLength) {

        StringBuilder source = new StringBuilder();
        //功能码
        source.append("15");
        Log.e(TAG, "framingData15: >>>>>>>>>>111>>>>>>" + source);
        //数据域长度
        source.append(DataConversionUtil.getString("6", 4));
        Log.e(TAG, "framingData15: >>>>>>>>>2222>>>>>>>" + source);
        //序号
        source.append(DataConversionUtil.getString(firmwareVersion, 4));
        Log.e(TAG, "framingData15: >>>>>>>>>36333>>>>>>>" + source);
        // Declared length 6 counts the two-byte firmwareVersion field (four hex characters) and
        // the four-byte file length (eight), which getToHex converts from decimal text.
        // firmwareVersion is only widened, so it must already be hex text.
        source.append(DataConversionUtil.getString(DataConversionUtil.getToHex(fileLength), 8));
        Log.e(TAG, "framingData15: >>>>>>>>44444>>>>>>>>" + source);
        source.append("2F");

        return Framing(destinationIP, destinationPort, source.toString());
    }

    @Override
    public byte[] framingData23(String destinationIP, String destinationPort, String command, String password) {

        // Declares three data bytes, so command must be six hex characters for the length field
        // and the bytes that follow to agree.
        String source = "23" + DataConversionUtil.getString("3", 4) + command + "2F";

        return Framing(destinationIP, destinationPort, source, password);

    }

    @Override
    public byte[] framingData03(String destinationIP, String destinationPort, String id, int channelId, String content, String time, String password) {
        // The payload is id widened to four hex characters, then channelId and content through
        // getToHex, then time unchanged, so time must already be hex text.
        StringBuilder commond = new StringBuilder();
        commond.append(DataConversionUtil.getString(id, 4));
        commond.append(DataConversionUtil.getToHex(String.valueOf(channelId)));
        commond.append(DataConversionUtil.getToHex(content));
        commond.append(time);
        // The payload size varies with content and time, so the data length is computed from the
        // assembled payload instead of written as a constant.
        String source = "03" +
                DataConversionUtil.getHexLength(commond.toString(), 2) +
                commond + "2F";
        return Framing(destinationIP, destinationPort, source, password);

    }

    @Override
    public byte[] framingData17(String destinationIP, String destinationPort, String frameId, String cmd, String id, String type, byte[] content) {


        // Built as byte arrays because content is raw binary, not hex text. The header and command
        // fields are still assembled as hex and converted with hexStr2Bytes before merging.
        StringBuilder frame = new StringBuilder();
        frame.append(Frame.getHEAD());
        //源IP
        if (Constant.getSourceIp().isEmpty()) {
            frame.append("12345678");
        } else {
            frame.append(DataConversionUtil.ipToHex(Constant.getSourceIp()));
        }

        //目标IP
        frame.append(DataConversionUtil.ipToHex(destinationIP));
        //源端口
        if (Constant.getSourcePort().isEmpty()) {
            // The placeholder source port here and in getFraming is 1234, while both Framing
            // overloads use 1FF5.
            frame.append("1234");
        } else {
            frame.append(DataConversionUtil.getToHex(Constant.getSourcePort()));
        }
        frame.append(DataConversionUtil.getToHex(destinationPort));
        //设备类型
        frame.append(Constant.SOURCE_TYPE);
        //发送密码
        frame.append(Constant.getPassword());
        //报文总长度
        frame.append(DataConversionUtil.getString(DataConversionUtil.getToHex(String.valueOf(content.length + 16)), 4));
        // Total length content.length + 16 covers the function code through the end marker. That
        // is 13 command bytes (code 1, length 2, frame id 2, cmd 2, id 4, type 2), then the
        // content, a two-byte block checksum and the 1-byte 2F; e.g. 100 content bytes give 116.
        byte[] header = DataConversionUtil.hexStr2Bytes(frame.toString());


        // Data length content.length + 12 counts what follows the length field: 10 bytes of frame
        // id, cmd, id and type, then the content and the two-byte block checksum.
        StringBuilder commond = new StringBuilder();
        //功能码
        commond.append("17");
        //数据域长度
        commond.append(DataConversionUtil.getString(DataConversionUtil.getToHex(String.valueOf(content.length + 12)), 4));
        //序号
        commond.append(DataConversionUtil.getString(DataConversionUtil.getToHex(frameId), 4));
        //系统代码
        commond.append(DataConversionUtil.getString(DataConversionUtil.getToHex(cmd), 4));
        commond.append(DataConversionUtil.getString(DataConversionUtil.getToHex(id), 8));
        commond.append(DataConversionUtil.getString(DataConversionUtil.getToHex(type), 4));

        byte[] command = DataConversionUtil.hexStr2Bytes(commond.toString());
        // The block checksum is computed from commandBlock alone, so it covers the command fields
        // and content but not the header.
        byte[] commandBlock = byteMerger(command, content);

        // header + command block + checksum of the command block + end marker, then checksum of the whole
        byte[] withBlockChecksum = byteMerger(byteMerger(header, commandBlock), DataConversionUtil.calculateChechsumBytes(commandBlock));
        byte[] withEnd = byteMerger(withBlockChecksum, DataConversionUtil.hexStr2Bytes("2F"));
        // This checksum covers every byte so far, including the header, block, block checksum and
        // end marker, so it must be appended last.
        byte[] frameBytes = byteMerger(withEnd, DataConversionUtil.calculateChechsumBytes(withEnd));
        Log.e(TAG, "framingData17: >>>>>>>>>>>>>" + Util.byte2HexStr(frameBytes));
        return frameBytes;
    }

    /**
     * Returns a new array holding bt1 followed by bt2, e.g. {1,2} and {3} give {1,2,3}; neither
     * input is changed.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    @Override
    public byte[] framingData13(String destinationIP, String destinationPort) {
        String source = "13" +
                DataConversionUtil.getString("0", 4) +
                "2F";
        return Framing(destinationIP, destinationPort, source);
    }

    @Override
    public byte[] framingData19(String destinationIP, String destinationPort, String fileLength, byte[] content) {
        // Only the checksum of content goes into this frame, not the content bytes; fileLength is
        // decimal text turned into a four-byte hex field.
        Log.e(TAG, "framingData19:111 >?>>>>>>>>>>>>>>>>" + fileLength);
        Log.e(TAG, "framingData19: 222>>>>>>>>>>>>>>>校验和==>>" + DataConversionUtil.calculateChechsum(content));
        // Data length six: four bytes of file length and two bytes of content checksum.
        String data = "19" +
                DataConversionUtil.getString("6", 4) +
                DataConversionUtil.getString(DataConversionUtil.getToHex(fileLength), 8) +
                DataConversionUtil.calculateChechsum(content) +
                "2F";
        return Framing(destinationIP, destinationPort, data);
    }

    @Override
    public byte[] framingData05(String destinationIP, String destinationPort, String dimmer, String red, String green, String blue, String amber, String grassGreen, String cyan) {
        // Declared length 7 is the dimmer byte plus six channel bytes. Dimmer is a decimal
        // percentage scaled with integer division, e.g. 50 gives 50*255/100 = 127, and
        // Integer.valueOf throws NumberFormatException on non-numeric text. The six channels go to
        // getToHex unscaled.
        String data = "05" +
                DataConversionUtil.getString("7", 4) +
                DataConversionUtil.getintToHex(Integer.valueOf(dimmer) * 255 / 100) +
                DataConversionUtil.getToHex(red) +
                DataConversionUtil.getToHex(green) +
                DataConversionUtil.getToHex(blue) +
                DataConversionUtil.getToHex(amber) +
                DataConversionUtil.getToHex(grassGreen) +
                DataConversionUtil.getToHex(cyan) +
                "2F";
        return Framing(destinationIP, destinationPort, data);
    }


    @Override
    public byte[] framingData06(String destinationIP, String destinationPort, int brightness, int temperature) {

        // Declared length 3 is the brightness byte, scaled as in framingData05 (100 gives 255),
        // plus the getvalue encoding of temperature, which must therefore take two bytes.
        String data = "06" +
                DataConversionUtil.getString("3", 4) +
                DataConversionUtil.getintToHex(brightness * 255 / 100) +
                DataConversionUtil.getvalue(temperature) +
                "2F";
        return Framing(destinationIP, destinationPort, data);
    }

    @Override
    public byte[] framingData07(String destinationIP, String destinationPort, int brightness, int preset) {

        String data = "07" +
                DataConversionUtil.getString("2", 4) +
                DataConversionUtil.getintToHex(brightness * 255 / 100) +
                DataConversionUtil.getintToHex(preset) +
                "2F";
        return Framing(destinationIP, destinationPort, data);
    }

    @Override
    public byte[] framingData08(String destinationIP, String destinationPort) {

        // One data byte, 01; framingData080 sends the same frame with 00 instead.
        String data = "08" +
                DataConversionUtil.getString("1", 4) +
                "01" +
                "2F";
        return Framing(destinationIP, destinationPort, data);
    }

    @Override
    public byte[] framingData080(String destinationIP, String destinationPort) {
        String data = "08" +
                DataConversionUtil.getString("1", 4) +
                "00" +
                "2F";
        Log.e(TAG, "framingData080: >>>>>>>>>>>>>>>" + destinationIP);
        return Framing(destinationIP, destinationPort, data);
    }

    @Override
    public byte[] framingData11() {

        String data = "11" +
                DataConversionUtil.getString("0", 4)+
                "2F";
        return getFraming(data);
    }

    @Override
    public byte[] framingData21(String destinationIP, String destinationPort, String password) {

        // The same empty data field as framingData13, but framed with the caller's password
        // instead of the stored one.
        String data = "21" +
                DataConversionUtil.getString("0", 4) +
                "2F";

        return Framing(destinationIP, destinationPort, data, password);
    }

    /**
     * Same layout as the three-argument overload, but the given password is written into the
     * header as is. It must therefore be hex text of the width the receiver reads;
     * Frame.fromString reads six characters.
     */
    public byte[] Framing(String destinationIP, String destinationPort, String source, String password) {
        StringBuilder frame = new StringBuilder();
        frame.append(Frame.getHEAD());
        //源IP
        if (Constant.getSourceIp().isEmpty()) {
            frame.append("12345678");
        } else {
            frame.append(DataConversionUtil.ipToHex(Constant.getSourceIp()));
        }
        //目标IP
        Log.e(TAG, "Framing: >>>>>>>>>>>>>>>>>>>>" + destinationIP);
        frame.append(DataConversionUtil.ipToHex(destinationIP));
        //源端口
        if (Constant.getSourcePort().isEmpty()) {
            frame.append("1FF5");
        } else {
            frame.append(DataConversionUtil.getToHex(Constant.getSourcePort()));
        }
        frame.append(DataConversionUtil.getToHex(destinationPort));
        //设备类型
        frame.append(Constant.SOURCE_TYPE);
        //发送密码
        frame.append(password);
        //报文总长度
        frame.append(DataConversionUtil.getHexLength(source, 2));
        // The length field is computed from source before source is appended. The checksum that
        // follows covers every byte from the head through the end marker, so nothing may be added
        // after it.
        frame.append(source);
        //校验和
        frame.append(DataConversionUtil.calculateChechsum(DataConversionUtil.hexStr2Bytes(frame.toString())));
        LogUtil.d(TAG, "send:" + frame.toString());
        return DataConversionUtil.hexStr2Bytes(frame.toString());
    }

    @Override
    public byte[] Framing(String destinationIP, String destinationPort, String source) {
        // Takes the password from Constant.getPassword(); otherwise it builds the same bytes as
        // the four-argument overload.
        StringBuilder frame = new StringBuilder();
        frame.append(Frame.getHEAD());
        //源IP
        if (Constant.getSourceIp().isEmpty()) {
            frame.append("12345678");
        } else {
            frame.append(DataConversionUtil.ipToHex(Constant.getSourceIp()));
        }
        //目标IP
        Log.e(TAG, "Framing: >>>>>>>>>>>>>>" + destinationIP);
        frame.append(DataConversionUtil.ipToHex(destinationIP));
        //源端口
        if (Constant.getSourcePort().isEmpty()) {
            frame.append("1FF5");
        } else {
            frame.append(DataConversionUtil.getToHex(Constant.getSourcePort()));
        }
        frame.append(DataConversionUtil.getToHex(destinationPort));
        //设备类型
        frame.append(Constant.SOURCE_TYPE);
        //发送密码
        frame.append(Constant.getPassword());
        //报文总长度
        frame.append(DataConversionUtil.getHexLength(source, 2));
        frame.append(source);
        //校验和
        frame.append(DataConversionUtil.calculateChechsum(DataConversionUtil.hexStr2Bytes(frame.toString())));
        LogUtil.e(TAG, "send:" + frame.toString());
        return DataConversionUtil.hexStr2Bytes(frame.toString());
    }

    @Override
    public byte[] getFraming(String Source) {
        StringBuilder frame = new StringBuilder();
        frame.append(Frame.getHEAD());
        //源IP
        if (Constant.getSourceIp().isEmpty()) {
            frame.append("12345678");
        } else {
            frame.append(DataConversionUtil.ipToHex(Constant.getSourceIp()));
        }
        //目标IP
        frame.append(DataConversionUtil.ipToHex("255.255.255.255"));
        //源端口
        if (Constant.getSourcePort().isEmpty()) {
            frame.append("1234");
        } else {
            frame.append(DataConversionUtil.getToHex(Constant.getSourcePort()));
        }
        if (Constant.gettargetPort().isEmpty()) {
            frame.append("1234");
        } else {
            frame.append(DataConversionUtil.getToHex(Constant.gettargetPort()));
        }
        //设备类型
        frame.append(Constant.SOURCE_TYPE);
        //发送密码
        frame.append(Constant.getPassword());
        //报文总长度
        frame.append(DataConversionUtil.getHexLength(Source, 2));
        frame.append(Source);
        //校验和
        frame.append(DataConversionUtil.calculateChechsum(DataConversionUtil.hexStr2Bytes(frame.toString())));
        LogUtil.d(TAG, "send:" + frame.toString());
        return DataConversionUtil.hexStr2Bytes(frame.toString());
    }

    @Override
    public Frame frameFromBytes(byte[] recPacket) {
        // Returns null when Frame.fromString rejects the packet for an odd length or fewer than 44
        // hex characters.
        return Frame.fromBytes(recPacket);
    }

    @Override
    public String fromBytes(byte[] recPacket) {
        // Only a frame with source type 02 yields its data field. A null parse, any other type, or
        // a data field under ten characters (see Frame.getFunction) all give an empty string.
        Frame frame = Frame.fromBytes(recPacket);
        if (frame != null && "02".equals(frame.getSourceType())) {
            String info = frame.getFunction();
            LogUtil.d(TAG, "receive:数据域：" + info);
            return info;
        }
        return "";
    }
}
