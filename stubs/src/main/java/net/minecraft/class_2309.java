// Stand-in for Minecraft's DaylightDetectorBlock (net.minecraft.block.DaylightDetectorBlock).
package net.minecraft;

public class class_2309 extends class_2248 {
}
