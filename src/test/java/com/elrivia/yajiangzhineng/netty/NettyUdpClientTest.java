/*
 * Runs NettyUdpClient over loopback against two lamps started through Lamps. It first sends
 * broadcast searches until both lamps answer with a 12 frame carrying their names, then sends one
 * unicast select to 127.0.0.3. Replies reach the client's callback, which decodes them into a map
 * keyed by sender address. The last part reads the lines the lamps log to check that only the
 * addressed lamp saw the select.
 */
package com.elrivia.yajiangzhineng.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrivia.yajiangzhineng.Lamps;
import com.elrivia.yajiangzhineng.bean.Frame;
import com.elrivia.yajiangzhineng.busi.FramingBusi;
import com.elrivia.yajiangzhineng.config.Constant;
import com.elrivia.yajiangzhineng.utils.DataConversionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** NettyUdpClient against the lamp stand-in: a broadcast search, then a unicast select. */
@RunWith(RobolectricTestRunner.class)
public class NettyUdpClientTest {

    @Test
    public void searchFindsBothLampsAndSelectReachesOnlyThatLamp() throws Exception {
        // A concurrent map, because the callback writes it on the client's thread while the test
        // thread polls size() in the search loop.
        Map<String, String> names = new ConcurrentHashMap<>();
        try (Lamps lamps = Lamps.start("127.0.0.2", "127.0.0.3")) {
            NettyUdpClient client = new NettyUdpClient((data, ip) -> {
                // decoded as AddEquipmentActivity.receiver does for a 12
                Frame frame = Frame.fromBytes(data);
                String function = frame == null ? "" : frame.getFunction();
                // A reply counts only if its source type is 02 and its function starts with 12. A
                // null frame turns both checks into "", so a datagram that does not parse is
                // skipped instead of throwing.
                if ("02".equals(frame == null ? "" : frame.getSourceType()) && function.startsWith("12")) {
                    names.put(ip, DataConversionUtil.convertHexToString(function.substring(6, function.length() - 6)));
                }
            });
            try {
                FramingBusi framing = new FramingBusi();
                // the client binds on its own thread and drops what is sent before: search until answered
                long end = System.currentTimeMillis() + 10000;
                // Each round sends one search and pumps for 200 ms. The loop stops once both names
                // are in, or after 10 s, and the assert below then shows which lamp is missing.
                while (names.size() < 2 && System.currentTimeMillis() < end) {
                    client.send(framing.framingData11());
                    Lamps.pump(200);
                }
                assertEquals(Map.of("127.0.0.2", "Lamp-2", "127.0.0.3", "Lamp-3"), names);
                lamps.await("^127\\.0\\.0\\.2 12 name=Lamp-2$", 2000);
                lamps.await("^127\\.0\\.0\\.3 12 name=Lamp-3$", 2000);

                // The overload with a destination IP sends to that lamp alone; only the search
                // above goes to everyone.
                client.send(framing.framingData08("127.0.0.3", Constant.gettargetPort()), "127.0.0.3");
                lamps.await("^127\\.0\\.0\\.3 selected=true$", 5000);
                Lamps.pump(300);
                assertTrue(lamps.lines().stream().noneMatch(l -> l.startsWith("127.0.0.2 selected")));
            } finally {
                // Inside finally, so the client shuts down even when an assertion fails, and
                // before try-with-resources closes the lamps.
                client.destory();
            }
        }
    }
}
