// Stand-in for Minecraft's CarpetBlock (net.minecraft.block.CarpetBlock).
package net.minecraft;

public class class_2577 extends class_2248 {
}
