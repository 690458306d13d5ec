// Stand-in for Minecraft's World (net.minecraft.world.World).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    /**
     * Gives null unless overridden; Minecraft's server worlds return their server.
     */
    public MinecraftServer method_8503() {
        return null;
    }

    public class_7225.class_7874 method_30349() {
        return class_7225.class_7874.BUILTIN;
    }
}
