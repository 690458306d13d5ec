// Stand-in for Minecraft's AbstractChestBlock (net.minecraft.block.AbstractChestBlock).
package net.minecraft;

public class class_4739 extends class_2248 {
}
