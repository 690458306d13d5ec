// Stand-in for Minecraft's TrapdoorBlock (net.minecraft.block.TrapdoorBlock).
package net.minecraft;

public class class_2533 extends class_2248 {
}
