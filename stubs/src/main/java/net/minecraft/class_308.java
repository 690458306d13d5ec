// Stand-in for Minecraft's DiffuseLighting (net.minecraft.client.render.DiffuseLighting).
package net.minecraft;

public class class_308 {
    public static boolean guiDepthLighting = true;

    public static void method_24210() {
        guiDepthLighting = false;
    }
}
