// Stand-in for Minecraft's Entity (net.minecraft.entity.Entity).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final class_1937 world;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world == null ? null : world.method_8503();
    }
}
