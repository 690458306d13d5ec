// Stand-in for Minecraft's ItemModel (net.minecraft.client.render.item.model.ItemModel).
package net.minecraft;

public interface class_10439 {
    void method_65584(class_10444 state, class_1799 stack, class_10442 resolver, class_811 displayContext, class_638 world, class_1309 user, int seed);
}
