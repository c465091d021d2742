/*
 * Feeds raw byte frames to ComRead through a ByteArrayInputStream and checks what reaches the
 * shared static SystemQueue. setUp clears that queue and turns pause off before each test, so
 * points left by another test cannot be read here. read converts one frame to bytes and calls
 * commsPortReadData once.
 */
package com.ti.captouch.touchprotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;

/** Frames read from the port become TouchPoints on the queue; bad frames are dropped. */
public class ComReadTest {
    private ComRead reader = new ComRead();

    @Before
    public void setUp() {
        SystemQueue.clear();
        TouchDisplay.setPause(false);
    }

    /**
     * Takes ints so that bytes above 0x7F can be written plainly; the cast keeps the low eight
     * bits, so 0xFF becomes -1 as a Java byte.
     */
    private void read(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        reader.inputStream = new ByteArrayInputStream(data);
        reader.commsPortReadData();
    }

    @Test
    public void goodFrameQueuesOnePointPerChannel() throws Exception {
        // noise, then 0x55 0xAA, length 7, channel 1 = 0x012C (300), channel 2 = 0xFF01, checksum
        int sum = 0x55 + 0xAA + 7 + 1 + 0x01 + 0x2C + 2 + 0xFF + 0x01;
        // The checksum is the low byte of the sum of every byte from 0x55 through the last data
        // byte: 85+170+7+1+1+44+2+255+1 = 566 = 0x236, so the last byte sent is 0x36.
        read(0x13, 0x55, 0xAA, 7, 1, 0x01, 0x2C, 2, 0xFF, 0x01, sum & 0xFF);
        TouchPoint first = (TouchPoint) SystemQueue.get();
        TouchPoint second = (TouchPoint) SystemQueue.get();
        assertEquals("1", first.getName());
        assertEquals(300, first.getY());
        assertEquals("2", second.getName());
        assertEquals(0xFF01, second.getY());
        // Both channels read from one frame carry the same X value.
        assertEquals(first.getX(), second.getX());
        assertEquals(2, ComRead.channelCount);
        assertTrue(SystemQueue.isEmpty());
    }

    @Test
    public void badChecksumOrLengthQueuesNothing() {
        int sum = 0x55 + 0xAA + 4 + 1 + 0x01 + 0x2C;
        // Each of the three frames is wrong in its checksum or its length byte, and none may queue
        // a point.
        read(0x55, 0xAA, 4, 1, 0x01, 0x2C, (sum + 1) & 0xFF);
        read(0x55, 0xAA, 5, 1, 0x01, 0x2C, 0, (sum + 1) & 0xFF);
        read(0x55, 0xAA, 34, 1, 0x01, 0x2C, sum & 0xFF);
        assertTrue(SystemQueue.isEmpty());
    }
}
