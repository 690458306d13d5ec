// Stand-in for Minecraft's LecternBlock (net.minecraft.block.LecternBlock).
package net.minecraft;

public class class_3715 extends class_2248 {
}
