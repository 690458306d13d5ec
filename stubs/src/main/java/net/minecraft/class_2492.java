// Stand-in for Minecraft's SoulSandBlock (net.minecraft.block.SoulSandBlock).
package net.minecraft;

public class class_2492 extends class_2248 {
}
