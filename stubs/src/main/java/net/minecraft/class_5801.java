// Stand-in for Minecraft's BigDripleafBlock (net.minecraft.block.BigDripleafBlock).
package net.minecraft;

public class class_5801 extends class_2248 {
}
