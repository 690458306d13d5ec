// Stand-in for Minecraft's BlockEntityType (net.minecraft.block.entity.BlockEntityType).
package net.minecraft;

public class class_2591<T extends class_2586> {
    public static final class_2591<class_2627> field_11896 = new class_2591<>();
}
