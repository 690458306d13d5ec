// Stand-in for Minecraft's SmallDripleafBlock (net.minecraft.block.SmallDripleafBlock).
package net.minecraft;

public class class_5808 extends class_2248 {
}
