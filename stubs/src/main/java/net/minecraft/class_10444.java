// Stand-in for Minecraft's ItemRenderState (net.minecraft.client.render.item.ItemRenderState).
package net.minecraft;

import org.joml.Matrix4f;

/**
 * Unlike Minecraft's layered item rendering, method_65604 emits no quads: it either runs the
 * special model or records one draw carrying the item id.
 */
public class class_10444 {
    private class_1799 stack = class_1799.field_8037;
    private class_811 displayContext = class_811.field_4315;
    class_10515<?> specialModel;
    boolean sideLit;

    void clear(class_1799 stack, class_811 displayContext) {
        this.stack = stack;
        this.displayContext = displayContext;
        this.specialModel = null;
        this.sideLit = false;
    }

    public boolean method_65608() {
        return sideLit;
    }

    public void method_65604(class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        if (specialModel != null) {
            specialModel.method_65694(null, displayContext, matrices, vertexConsumers, light, overlay, false);
        } else if (!stack.method_7960()) {
            class_310.method_1551().method_1480().record(new class_918.Draw(stack.method_7909().toString(), displayContext,
                    new Matrix4f(matrices.method_23760().method_23761())));
        }
    }
}
