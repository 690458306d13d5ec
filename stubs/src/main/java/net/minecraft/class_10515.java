// Stand-in for Minecraft's SpecialModelRenderer (net.minecraft.client.render.item.model.special.SpecialModelRenderer).
package net.minecraft;

/**
 * Has no method to read data from a stack, unlike Minecraft's.
 */
public interface class_10515<T> {
    void method_65694(T data, class_811 displayContext, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, boolean glint);
}
