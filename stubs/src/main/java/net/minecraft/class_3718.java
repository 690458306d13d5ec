// Stand-in for Minecraft's StonecutterBlock (net.minecraft.block.StonecutterBlock).
package net.minecraft;

public class class_3718 extends class_2248 {
}
