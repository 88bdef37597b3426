/*
 * Sends one 48-byte client packet over UDP and works out the server's clock offset from the four
 * timestamps of the exchange. A call that returns true sets three values: the offset, the server
 * time at the moment of the reply, and the elapsedRealtime reading at that moment. A failed call
 * leaves the previous values, which start at 0.
 */
package app.quaveno;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks an SNTP server for the time ("host" or "host:port").
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    /**
     * Seconds from 1900 to 1970: 70 years of 365 days plus 17 leap days make 25567 days, which is
     * 2208988800 seconds.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;
    private long ntpTimeReference;
    private long clockOffset;

    public boolean requestTime(String server, int timeout) {
        String host = server;
        int port = NTP_PORT;
        int colon = server.lastIndexOf(':');
        // Example: "host:1234" gives port 1234, while a colon at index 0 is not taken as a
        // separator. A non-numeric port throws NumberFormatException here, outside the try.
        if (colon > 0) {
            host = server.substring(0, colon);
            port = Integer.parseInt(server.substring(colon + 1));
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            // The first byte holds mode 3 (client) in the low three bits and version 3 in bits 3
            // to 5, which gives 27.
            buffer[0] = 3 | (3 << 3);
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTime(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Built from the monotonic clock, so a wall-clock change during the exchange does not
            // shift it.
            long responseTime = requestTime + (responseTicks - requestTicks);
            long originateTime = readTime(buffer, 24);
            long receiveTime = readTime(buffer, 32);
            long transmitTime = readTime(buffer, 40);
            // Example: originate 1000, receive 1600, transmit 1610 and response 1200 give (600 +
            // 410) / 2 = 505 ms.
            clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            DebugLog.debug("SntpClient", "request failed: " + e);
            return false;
        }
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public long getElapsedRealtime() {
        return ntpTimeReference;
    }

    public long getClockOffset() {
        return clockOffset;
    }

    private static long readTime(byte[] buffer, int offset) {
        long seconds = readUnsigned(buffer, offset);
        long fraction = readUnsigned(buffer, offset + 4);
        // Example: a fraction of 0x80000000 adds 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static long readUnsigned(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static void writeTime(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xFF);
            buffer[offset + 4 + i] = (byte) (fraction & 0xFF);
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
