// Stand-in for Minecraft's DirtPathBlock (net.minecraft.block.DirtPathBlock).
package net.minecraft;

public class class_2369 extends class_2248 {
}
