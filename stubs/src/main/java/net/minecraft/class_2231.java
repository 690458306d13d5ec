// Stand-in for Minecraft's AbstractPressurePlateBlock (net.minecraft.block.AbstractPressurePlateBlock).
package net.minecraft;

public class class_2231 extends class_2248 {
}
