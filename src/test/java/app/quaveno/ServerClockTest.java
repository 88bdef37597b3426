/*
 * Tests ServerClock against a one-shot SNTP server on the loopback interface that reports a clock
 * shifted by a chosen number of milliseconds. sync works in the background, so the test polls
 * synced before it checks the offset and now(). A second test checks that now() follows the device
 * clock when no server answers.
 */
package app.quaveno;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerClockTest {

    /** Answers one SNTP request with a clock that runs an hour ahead. */
    private static int serveOnce(final long aheadMillis) throws Exception {
        final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                byte[] buffer = new byte[48];
                DatagramPacket request = new DatagramPacket(buffer, 48);
                socket.receive(request);
                byte[] reply = new byte[48];
                // The low three bits hold mode 4 (server) and the next three hold version 3, as
                // the SNTP header lays them out; the client's transmit timestamp at byte 40 is
                // copied back as the originate timestamp at byte 24.
                reply[0] = 4 | (3 << 3);
                System.arraycopy(buffer, 40, reply, 24, 8);
                long now = System.currentTimeMillis() + aheadMillis;
                // NTP counts seconds from 1900, so the 1900-to-1970 gap is added. Only the four
                // seconds bytes of the receive and transmit timestamps are written, most
                // significant first (i=0 shifts by 24, i=3 by 0), and the fractions stay zero.
                long seconds = now / 1000 + 2208988800L;
                for (int offset : new int[]{32, 40}) {
                    for (int i = 0; i < 4; i++) {
                        reply[offset + i] = (byte) (seconds >> (24 - 8 * i));
                    }
                }
                socket.send(new DatagramPacket(reply, 48, request.getSocketAddress()));
            } catch (Exception ignored) {
            } finally {
                socket.close();
            }
        }).start();
        return socket.getLocalPort();
    }

    @Test
    public void syncTakesTheServersTime() throws Exception {
        ServerClock clock = new ServerClock();
        clock.ntpServers = new String[]{"127.0.0.1:" + serveOnce(3600_000L)};
        clock.sync();
        for (int i = 0; i < 100 && !clock.synced; i++) {
            Thread.sleep(50);
        }
        assertTrue(clock.synced);
        // The 2000 ms tolerance covers the dropped fraction, up to almost a second, plus the round
        // trip.
        assertEquals(3600_000L, clock.getOffset(), 2000);
        assertEquals(System.currentTimeMillis() + 3600_000L, clock.now().getTime(), 2000);
    }

    @Test
    public void withoutServersTheDeviceClockIsUsed() throws Exception {
        ServerClock clock = new ServerClock();
        assertFalse(new SntpClient().requestTime("127.0.0.1:9", 300));
        assertEquals(System.currentTimeMillis(), clock.now().getTime(), 1000);
    }
}
