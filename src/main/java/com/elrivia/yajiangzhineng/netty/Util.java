/*
 * Static helpers for UDP packet work. They compute a one's-complement 16-bit checksum, find this
 * device's first non-loopback IPv4 address, and convert between bytes, hex strings and dotted IPv4
 * text. The methods share no state. byteToHex and toHexString are also used inside
 * calculateChechsum and getHexLength.
 */
package com.elrivia.yajiangzhineng.netty;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;

public class Util {
    /**
     * UDP 校验和
     *
     * @param arr
     * @return
     */
    public static String calculateChechsum(byte[] arr) {
        // Worked example: {0x12, 0x34, 0x56} adds 0x1234 and the padded odd byte 0x5600 to get
        // 0x6834. Folding leaves it as it is, and complementing each half gives bytes 0x97 and
        // 0xCB, so the result is "97cb".
        int length = arr.length;//字节数组的长度
        long sum = 0;
        //第一步，将16进制数据相加。相邻的俩数据表示为一个16进制位。8位为0xff 16位为0xffff
        for (int i = 0; i < length - 1; i += 2) {
            sum += ((arr[i] & 0xff) << 8) + (arr[i + 1] & 0xff);
        }
        //第二步，如果字节数组的长度为奇数,则将最后一个字节最为最高位，最后一个字节相邻的字节补零相加。
        if (length % 2 == 1) {
            sum += ((arr[arr.length - 1] & 0xff)) << 8;
        }
        //第三部将所有的和，相邻的两个相加
        int a = (int) ((sum & 0xffff0000) >> 16) + (int) (sum & 0x0000ffff);

        //第四步，如果超出16位，则左边多余的加到右边
        int overTop = a & 0xffff0000;
        // A second fold handles the carry the first fold can create, for example 0xFFFF + 0x0001 =
        // 0x10000 becomes 0x0000 + 0x1 = 0x0001.
        if (overTop != 0) {
            a = (a & 0x0000ffff) + (a >> 16);
        }
        //第五步，取a的低16位。
        a = a & 0x0000ffff;
        //第六步，拆分为高8位和低8位
        short check = (short) a;
        byte[] b = new byte[2];
        b[1] = (byte) (~(check & 0xff));
        b[0] = (byte) (~((check & 0xff00) >> 8));
        //第七步，取反，输出
        return byteToHex(b);

    }


    /**
     * 获取本机的ip
     *
     * @return
     */


    public static String getHostIP() {

        // Returns the first IPv4 address that is not loopback, in the order the interfaces are
        // listed. It returns "" when there is none or when listing the interfaces throws a
        // SocketException.
        try {

            Enumeration nis = NetworkInterface.getNetworkInterfaces();

            InetAddress ia = null;

            while (nis.hasMoreElements()) {

                NetworkInterface ni = (NetworkInterface) nis.nextElement();

                Enumeration<InetAddress> ias = ni.getInetAddresses();

                while (ias.hasMoreElements()) {

                    ia = ias.nextElement();

                    if (ia instanceof Inet6Address) {

                        continue;// skip ipv6

                    }

                    // 过滤掉127段的ip地址

                    if (ia instanceof Inet4Address && !ia.isLoopbackAddress()) {

                        return ia.getHostAddress();

                    }

                }

            }

        } catch (SocketException e) {

            e.printStackTrace();

        }
        return "";

    }

    /**
     * 将16进制字符串转换为byte[]
     *
     * @param str
     * @return byte[]
     */
    public static byte[] hexStr2Bytes(String str) {
        // Spaces are removed and letters uppercased before pairing, so "1a ff" becomes {0x1A,
        // (byte) 0xFF}. The length is halved with floor division, so an odd last character is
        // ignored. A non-hex pair throws NumberFormatException.
        str = str.trim().replace(" ", "").toUpperCase(Locale.US);
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            String subStr = str.substring(2 * i, 2 * i + 1);
            bytes[i] = (byte) (Integer.decode("0x" + subStr + str.substring(2 * i + 1, 2 * i + 2)) & 0xFF);
        }
        return bytes;
    }

    /**
     * 字符串转换为16进制字符串
     *
     * @param s
     * @return
     */
    public static String str2HexStr(String s) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // getBytes() uses the platform default charset, so the same text can produce different
        // bytes on different platforms.
        byte[] bs = s.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit] - 33);//把获得的十六进制数-33，以数值形式追加

        }
        return sb.toString().trim();
    }

    /**
     * byte[]转换成16进制
     *
     * @param bytes
     */
    public static String byte2HexStr(byte[] bytes) {
        // Each byte becomes two uppercase digits followed by a space, and the trailing space is
        // trimmed, for example {0x0A, (byte) 0xFF} gives "0A FF".
        StringBuilder stringBuffer = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            String temp = Integer.toHexString(0xFF & bytes[i]);
            if (temp.length() == 1) {
                stringBuffer.append("0" + temp).append(" ");
            } else {
                stringBuffer.append(temp).append(" ");

            }
        }
        return stringBuffer.toString().toUpperCase().trim();
    }

    /**
     * byte[]转换十六进制，无空格
     *
     * @param b
     * @return
     */
    public static String byteToHex(byte[] b) {
        // Same two-lowercase-digits-per-byte format as calculateChechsum returns.
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            hs = hs + (stmp.length() == 1 ? "0" + stmp : stmp);
        }
        return hs.trim();
    }

    /**
     * 获取，并拼接16进制字段长度
     *
     * @param hexStr ：要获取hex长度的16进制字符串
     * @param digit  ：需要转化的字段的位数
     * @return ：返回转化后拼接过的String
     */
    public static String getHexLength(String hexStr, int digit) {

        // The length is counted after trimming only the ends, so spaces inside the string count
        // toward the byte count. Example: "AABBCC" with digit 2 gives 3 bytes, which becomes
        // "0003".
        if (hexStr == null) {

            return null;
        } else if (hexStr.trim().length() % 2 == 1) {

            return null;
        } else {

            int hexLength = hexStr.trim().length() / 2;
            return toHexString(hexLength, digit);
        }
    }

    /**
     * @param decimalValue
     * @param digit：需要转化的字段的位数
     * @return：将10进制转换后的16进制String
     */
    public static String toHexString(int decimalValue, int digit) {

        // digit is a byte width. The value is masked to that width and then left-padded to 2*digit
        // uppercase hex characters, for example 300 with digit 1 gives 0x2C, so "2C". -1 with
        // digit 4 gives "FFFFFFFF". Any width other than 1, 2 or 4 returns null.
        int mask = 0;
        if (digit == 1) {

            mask = 0xFF;
        } else if (digit == 2) {

            mask = 0xFFFF;
        } else if (digit == 4) {

            mask = 0xFFFFFFFF;
        } else {

            return null;
        }
        decimalValue = decimalValue & mask;
        String hex = Integer.toHexString(decimalValue);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < (2 * digit - hex.length()); i++) {
            sb.append("0");
        }
        sb.append(hex);
        return sb.toString().toUpperCase();

    }

    /**
     * 将ip转换成16进制
     *
     * @param ips
     * @return
     */
    public static String ipToHex(String ips) {
        StringBuffer result = new StringBuffer();
        if (ips != null) {
            StringTokenizer tok = new StringTokenizer(ips, ".");
            String num;
            while (tok.hasMoreTokens()) {
                num = tok.nextToken();
                num = Integer.toHexString(Integer.parseInt(num));
                // 考虑位数（两位）
                if (num.length() == 1) {
                    num = "0" + num;
                }
                result.append(num);
            }
        }
        return result.toString();
    }

    /**
     * 16进制地址转ip地址
     *
     * @param hexIp
     * @return
     */
    public static String hexToIp(String hexIp) {
        try {
            StringBuffer result = new StringBuffer();
            if (hexIp == null || hexIp.length() != 8) {
                return result.toString();
            }
            for (int i = 0; i < 8; i = i + 2) {
                if (i != 0) {
                    result.append('.');
                }
                String numhex = hexIp.substring(i, i + 2);
                int num = Integer.parseInt(numhex, 16);
                result.append(num);
            }
            return result.toString();
        } catch (NumberFormatException e) {
            return "";
        }

    }

}
