/*
 * Builds the pipeline of each datagram channel: an idle-state handler first, then the one handler
 * given at construction, so that handler receives both packets and idle events.
 */
package com.elrivia.yajiangzhineng.netty;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.DatagramChannel;
import io.netty.handler.timeout.IdleStateHandler;

public class UdpChannelInitializer extends ChannelInitializer<DatagramChannel> {
    private UdpChannelInboundHandler inboundHandler;
    public UdpChannelInitializer(UdpChannelInboundHandler inboundHandler){
        this.inboundHandler=inboundHandler;
    }
    @Override
    protected void initChannel(DatagramChannel channel) throws Exception {
        ChannelPipeline pipeline = channel.pipeline();
        // Reader idle fires after 12 seconds with no reads and writer idle after 15 seconds with
        // no writes. The 0 turns off the combined all-idle check.
        pipeline.addLast(new IdleStateHandler(12, 15, 0));
        pipeline.addLast(this.inboundHandler);
    }


}
