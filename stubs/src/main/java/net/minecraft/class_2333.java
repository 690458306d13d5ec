// Stand-in for Minecraft's EndPortalFrameBlock (net.minecraft.block.EndPortalFrameBlock).
package net.minecraft;

public class class_2333 extends class_2248 {
}
