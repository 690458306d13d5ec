// Stand-in for Minecraft's ChorusPlantBlock (net.minecraft.block.ChorusPlantBlock).
package net.minecraft;

public class class_2283 extends class_2248 {
}
