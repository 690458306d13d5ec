// Stand-in for Minecraft's LootContextParameters (net.minecraft.loot.context.LootContextParameters).
package net.minecraft;

public class class_181 {
    public static final class_169<class_2586> field_1228 = new class_169<>();
}
