// Stand-in for Minecraft's LightningRodBlock (net.minecraft.block.LightningRodBlock).
package net.minecraft;

public class class_5554 extends class_2248 {
}
