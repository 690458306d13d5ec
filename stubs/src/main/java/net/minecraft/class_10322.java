// Stand-in for Minecraft's PaleMossCarpetBlock (net.minecraft.block.PaleMossCarpetBlock).
package net.minecraft;

public class class_10322 extends class_2248 {
}
