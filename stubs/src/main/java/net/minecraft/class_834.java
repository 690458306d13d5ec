// Stand-in for Minecraft's ShulkerBoxBlockEntityRenderer: passes a box's facing and openness on to the model render,
// which records the box model as a draw.
package net.minecraft;

import org.joml.Matrix4f;

public class class_834 {
    public void method_3569(class_2627 entity, float tickProgress, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_243 cameraPos) {
        class_2350 facing = entity.method_11010().method_11654(class_2480.field_11496);
        method_65562(matrices, vertexConsumers, light, overlay, facing, entity.method_11312(tickProgress),
                new class_4730(class_2960.method_60654("shulker_boxes"), class_2960.method_60654(entity.method_11010().method_26204().toString())));
    }

    public void method_65562(class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_2350 facing, float openness, class_4730 spriteId) {
        class_310.method_1551().method_1480().record(new class_918.Draw(spriteId.texture().toString(), null,
                new Matrix4f(matrices.method_23760().method_23761())));
    }
}
