// Stand-in for Minecraft's HoneyBlock (net.minecraft.block.HoneyBlock).
package net.minecraft;

public class class_4622 extends class_2248 {
}
