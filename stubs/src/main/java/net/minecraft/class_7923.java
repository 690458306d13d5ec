// Stand-in for Minecraft's Registries (net.minecraft.registry.Registries): items, blocks and data component types.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>();
    public static final class_2378<class_2248> field_41175 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    private static final Object[] BOOTSTRAP = {class_9334.field_49628, class_2246.field_10219, class_1802.field_8162};
}
