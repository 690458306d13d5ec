// Stand-in for Minecraft's PacketByteBuf (net.minecraft.network.PacketByteBuf): bytes written, then read in order.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] readable;
    private int readIndex;

    public class_2540 method_52964(boolean value) {
        written.write(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        // The first read freezes a copy of the written bytes, so later writes are never read back,
        // unlike the real buffer.
        if (readable == null) {
            readable = written.toByteArray();
        }
        if (readIndex >= readable.length) {
            throw new IndexOutOfBoundsException("No bytes left in the packet");
        }
        return readable[readIndex++] != 0;
    }
}
