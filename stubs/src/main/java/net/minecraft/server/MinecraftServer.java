// Stand-in for Minecraft's MinecraftServer: the integrated server of a singleplayer world.
package net.minecraft.server;

import net.minecraft.class_3218;

public class MinecraftServer {
    private final class_3218 world = new class_3218(this);

    public class_3218 method_30002() {
        return world;
    }
}
