// Stand-in for Minecraft's AzaleaBlock (net.minecraft.block.AzaleaBlock).
package net.minecraft;

public class class_5800 extends class_2248 {
}
