// Stand-in for Minecraft's SporeBlossomBlock (net.minecraft.block.SporeBlossomBlock).
package net.minecraft;

public class class_5809 extends class_2248 {
}
