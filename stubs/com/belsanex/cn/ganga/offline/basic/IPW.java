// Stand-in for the offline payment SDK (not in the repo): a growable big-endian byte writer.
package com.belsanex.cn.ganga.offline.basic;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class IPW {
    private ByteBuffer buffer = ByteBuffer.allocate(256);

    IPW() {
    }

    private ByteBuffer room(int size) {
        if (buffer.remaining() < size) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + size));
            buffer.flip();
            buffer = bigger.put(buffer);
        }
        return buffer;
    }

    public void write(byte[] data, int offset, int length) {
        room(length).put(data, offset, length);
    }

    public void writeI16(int value) {
        room(2).putShort((short) value);
    }

    public void writeI32(int value) {
        room(4).putInt(value);
    }

    public void writeU32(long value) {
        room(4).putInt((int) value);
    }

    public void writeI64(long value) {
        room(8).putLong(value);
    }

    /** Writes the UTF-8 length in lengthSize bytes, then the UTF-8 bytes. */
    public void writeUTF8WithLength(String text, int lengthSize) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int shift = 8 * (lengthSize - 1); shift >= 0; shift -= 8) {
            room(1).put((byte) (bytes.length >>> shift));
        }
        write(bytes, 0, bytes.length);
    }

    public void writeI32At(int value, int position) {
        buffer.putInt(position, value);
    }

    public int getLength() {
        return buffer.position();
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }
}
