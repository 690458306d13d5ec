// Stand-in for Minecraft's BarrierBlock (net.minecraft.block.BarrierBlock).
package net.minecraft;

public class class_2213 extends class_2248 {
}
