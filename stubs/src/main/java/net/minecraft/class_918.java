// Stand-in for Minecraft's ItemRenderer (net.minecraft.client.render.item.ItemRenderer): records what it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

/**
 * Records each drawn item model in draws and outlines it on class_332.active, unlike the real
 * ItemRenderer.
 */
public class class_918 {
    // One drawn item model: its id, display context and pose.
    public record Draw(String id, class_811 displayContext, Matrix4f pose) {
    }

    public final List<Draw> draws = new ArrayList<>();

    void record(Draw draw) {
        draws.add(draw);
        if (class_332.active != null) {
            class_332.active.outline(draw.pose(), draw.id());
        }
    }

    public void method_23178(class_1799 stack, class_811 displayContext, int light, int overlay, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int seed) {
        if (stack.method_7960()) {
            return;
        }
        class_10444 state = new class_10444();
        class_310.method_1551().method_65386().method_65598(state, stack, displayContext, world, null, seed);
        state.method_65604(matrices, vertexConsumers, light, overlay);
    }
}
