// Stand-in for Minecraft's EnchantingTableBlock (net.minecraft.block.EnchantingTableBlock).
package net.minecraft;

public class class_2331 extends class_2248 {
}
