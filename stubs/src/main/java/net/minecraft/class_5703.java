// Stand-in for Minecraft's SculkSensorBlock (net.minecraft.block.SculkSensorBlock).
package net.minecraft;

public class class_5703 extends class_2248 {
}
