// Stand-in for Minecraft's EndRodBlock (net.minecraft.block.EndRodBlock).
package net.minecraft;

public class class_5551 extends class_2248 {
}
