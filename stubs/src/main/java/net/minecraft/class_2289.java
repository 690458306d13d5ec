// Stand-in for Minecraft's ConduitBlock (net.minecraft.block.ConduitBlock).
package net.minecraft;

public class class_2289 extends class_2248 {
}
