/*
 * Runs a Netty UDP endpoint bound to local port 8181 on one background thread and sends raw byte
 * arrays to port 8181 of a chosen host. Data received through the inherited handler's receive hook
 * goes to the UdpReceiverMsg callback. Construction starts the endpoint at once, and destory stops
 * the event loop and the thread.
 */
package com.elrivia.yajiangzhineng.netty;

import android.util.Log;

import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.utils.DataConversionUtil;
import com.elrivia.yajiangzhineng.utils.countdown.CountDownUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;

import java.net.InetSocketAddress;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NettyUdpClient extends UdpChannelInboundHandler implements Runnable {
    private Bootstrap bootstrap;
    private ExecutorService executorService;
    private EventLoopGroup eventLoopGroup;
    private UdpReceiverMsg udpReceiverMsg;
    private CountDownUtil countDownUtil;

    boolean isCoun;
    private Timer timer;
    private long lastTime;

    public NettyUdpClient(UdpReceiverMsg udpReceiverMsg) {
        // init() starts the binding thread before the listener field is assigned. A packet that
        // arrives in that gap finds a null listener, which is why receive checks for null.
        init();
        this.udpReceiverMsg = udpReceiverMsg;
    }

    private void init() {
        bootstrap = new Bootstrap();
        eventLoopGroup = new NioEventLoopGroup();
        bootstrap.group(eventLoopGroup);
        // Sets 1 KB socket buffers, allows broadcast sends and lets the port be reused by another
        // socket.
        bootstrap.channel(NioDatagramChannel.class)
                .option(ChannelOption.SO_RCVBUF, 1024)
                .option(ChannelOption.SO_SNDBUF, 1024)
                .option(ChannelOption.SO_BROADCAST, true)
                .option(ChannelOption.SO_REUSEADDR, true);
        bootstrap.handler(new UdpChannelInitializer(NettyUdpClient.this));
        executorService = Executors.newSingleThreadExecutor();
        executorService.execute(this);
    }

    @Override
    public void run() {
        try {
            // bind(...).sync() waits until port 8181 is bound, then closeFuture().sync() keeps
            // this executor thread blocked until the channel closes, after which the event loop is
            // shut down.
            bootstrap.bind(8181).sync().channel().closeFuture().sync();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            eventLoopGroup.shutdownGracefully();
        }
    }

    public void send(byte[] bytes) {
        send(bytes, Constant.HOST_ADDRESS);
    }

    public void send(byte[] bytes, String ip) {
        ByteBuf data = Unpooled.copiedBuffer(bytes);
        try {
            Log.e("TAG", "send: >>>>>>>>>>>>>>>>>>"+ip+">>>>>>>>>"+DataConversionUtil.bytesToHexString(bytes));
            // The packet goes to port 8181, the same port this endpoint listens on. Any exception
            // from the inherited send is caught and dropped, so the caller gets no signal that the
            // send failed.
            send(new DatagramPacket(data, new InetSocketAddress(ip, 8181)));
        } catch (Exception e) {
        }
    }
   /**
    * Turns each byte into two lowercase hex digits with no separator, for example {0x0A, (byte)
    * 0xFF} gives "0aff".
    */
   public static String byteToHex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            hs = hs + (stmp.length() == 1 ? "0" + stmp : stmp);
        }
        return hs.toString().trim();
    }

    @Override
    public void receive(byte[] bytes, String ip) {
        Log.d("nettyudp","receive"+ip);
        if (udpReceiverMsg != null) {
            udpReceiverMsg.receiver(bytes, ip);

        }
    }

    /**
     * Shutting down the event loop closes its channel, which releases the blocked closeFuture wait
     * in run. Shutting down the executor then lets its single thread end.
     */
    public void destory() {
        if (eventLoopGroup != null)
            eventLoopGroup.shutdownGracefully();
        if (executorService != null)
            executorService.shutdown();
    }


}
