// Stand-in for Minecraft's FarmlandBlock (net.minecraft.block.FarmlandBlock).
package net.minecraft;

public class class_2344 extends class_2248 {
}
