// Stand-in for Minecraft's BlockView (net.minecraft.world.BlockView).
package net.minecraft;

public interface class_1922 {
}
