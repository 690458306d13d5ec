// Stand-in for Minecraft's HeavyCoreBlock (net.minecraft.block.HeavyCoreBlock).
package net.minecraft;

public class class_9366 extends class_2248 {
}
