// Stand-in for Minecraft's Selectable (net.minecraft.client.gui.Selectable).
package net.minecraft;

public interface class_6379 {
}
