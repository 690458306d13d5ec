// Stand-in for Minecraft's GrindstoneBlock (net.minecraft.block.GrindstoneBlock).
package net.minecraft;

public class class_3713 extends class_2248 {
}
