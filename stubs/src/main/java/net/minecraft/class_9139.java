// Stand-in for Minecraft's PacketCodec (net.minecraft.network.codec.PacketCodec).
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);
}
