// Stand-in for Minecraft's DecoratedPotBlock (net.minecraft.block.DecoratedPotBlock).
package net.minecraft;

public class class_8168 extends class_2248 {
}
