// Stand-in for Minecraft's MudBlock (net.minecraft.block.MudBlock).
package net.minecraft;

public class class_7117 extends class_2248 {
}
