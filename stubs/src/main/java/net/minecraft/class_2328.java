// Stand-in for Minecraft's DragonEggBlock (net.minecraft.block.DragonEggBlock).
package net.minecraft;

public class class_2328 extends class_2248 {
}
