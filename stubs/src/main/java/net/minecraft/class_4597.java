// Stand-in for Minecraft's VertexConsumerProvider (net.minecraft.client.render.VertexConsumerProvider).
package net.minecraft;

public interface class_4597 {
    class class_4598 implements class_4597 {
    }
}
