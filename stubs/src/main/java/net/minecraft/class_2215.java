// Stand-in for Minecraft's BannerBlock (net.minecraft.block.BannerBlock).
package net.minecraft;

public class class_2215 extends class_2248 {
}
