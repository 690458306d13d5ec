// Stand-in for Fabric API's FabricClientCommandSource.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_310;

@FunctionalInterface
public interface FabricClientCommandSource {
    class_310 getClient();
}
