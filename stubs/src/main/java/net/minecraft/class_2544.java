// Stand-in for Minecraft's WallBlock (net.minecraft.block.WallBlock).
package net.minecraft;

public class class_2544 extends class_2248 {
}
