// Stand-in for Minecraft's StructureVoidBlock (net.minecraft.block.StructureVoidBlock).
package net.minecraft;

public class class_2518 extends class_2248 {
}
