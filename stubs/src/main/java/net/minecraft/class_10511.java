// Stand-in for Minecraft's ShulkerBoxModelRenderer (net.minecraft.client.render.item.model.special.ShulkerBoxModelRenderer).
package net.minecraft;

public class class_10511 implements class_10508 {
    private final class_834 field_55444;
    private final float field_55445;
    private final class_2350 field_55446;
    private final class_4730 field_55447;

    public class_10511(class_834 blockEntityRenderer, float openness, class_2350 facing, class_4730 textureId) {
        this.field_55444 = blockEntityRenderer;
        this.field_55445 = openness;
        this.field_55446 = facing;
        this.field_55447 = textureId;
    }

    @Override
    public void method_65699(class_811 displayContext, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, boolean glint) {
        field_55444.method_65562(matrices, vertexConsumers, light, overlay, field_55446, field_55445, field_55447);
    }
}
