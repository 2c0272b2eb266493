// Stand-in for the offline payment SDK (not in the repo): a big-endian byte reader, the counterpart of IPW.
package com.belsanex.cn.ganga.offline.basic;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class IPR {
    private final ByteBuffer buffer;

    IPR(byte[] data) {
        buffer = ByteBuffer.wrap(data);
    }

    public int readU8() {
        return buffer.get() & 0xFF;
    }

    public int readU16() {
        return buffer.getShort() & 0xFFFF;
    }

    public long readU32() {
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    /** Reads a UTF-8 length in lengthSize bytes, then that many UTF-8 bytes. */
    public String readUTF8AsStringWithLength(int lengthSize) {
        int length = 0;
        for (int i = 0; i < lengthSize; i++) {
            length = (length << 8) | readU8();
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
