/*
 * Callback that receives the raw payload bytes and the sender's IP string.
 */
package com.elrivia.yajiangzhineng.netty;

public interface UdpReceiverMsg {
    void receiver(byte[] data,String ip);
}
