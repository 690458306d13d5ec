// Stand-in for Minecraft's ClientPlayNetworkHandler (net.minecraft.client.network.ClientPlayNetworkHandler).
package net.minecraft;

public class class_634 {
}
