// Stand-in for Minecraft's SculkShriekerBlock (net.minecraft.block.SculkShriekerBlock).
package net.minecraft;

public class class_7268 extends class_2248 {
}
