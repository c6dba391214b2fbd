package com.elrivia.yajiangzhineng.netty;

import io.netty.buffer.ByteBufUtil;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;

/**
 * Inbound handler of the UDP channel: hands every datagram's bytes and the sender's IPv4
 * address to receive(), and sends datagrams on the channel once it is bound.
 */
public abstract class UdpChannelInboundHandler extends SimpleChannelInboundHandler<DatagramPacket> {

    // Set on the event loop when the bind completes, read by send() from other threads.
    private volatile Channel channel;

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        channel = ctx.channel();
        super.channelActive(ctx);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket packet) {
        byte[] bytes = ByteBufUtil.getBytes(packet.content());
        // Dotted address only, without port or leading '/'.
        String ip = packet.sender().getAddress().getHostAddress();
        receive(bytes, ip);
    }

    /**
     * Writes and flushes the packet. Before the channel is bound the packet is dropped (released).
     */
    public void send(DatagramPacket packet) {
        Channel ch = channel;
        if (ch == null) {
            packet.release();
            return;
        }
        ch.writeAndFlush(packet);
    }

    /**
     * Called on a Netty thread for every received datagram.
     */
    public abstract void receive(byte[] bytes, String ip);
}
