// Stand-in for Minecraft's SimpleSpecialModelRenderer (net.minecraft.client.render.item.model.special.SimpleSpecialModelRenderer).
package net.minecraft;

public interface class_10508 extends class_10515<Void> {
    void method_65699(class_811 displayContext, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, boolean glint);

    @Override
    default void method_65694(Void data, class_811 displayContext, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, boolean glint) {
        method_65699(displayContext, matrices, vertexConsumers, light, overlay, glint);
    }
}
