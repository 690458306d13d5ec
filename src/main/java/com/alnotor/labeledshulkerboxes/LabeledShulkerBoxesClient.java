/*
 * Client initializer: it loads the config into a shared ConfigManager, adds a client command that
 * opens the config screen, and tracks whether the server has this mod. On each join the flag is
 * reset to false. It changes only when the server's payload arrives and reports its value.
 */
package com.alnotor.labeledshulkerboxes;

import com.alnotor.labeledshulkerboxes.config.ConfigManager;
import com.alnotor.labeledshulkerboxes.config.ConfigScreen;
import com.alnotor.labeledshulkerboxes.networking.ModInstalledS2CPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class LabeledShulkerBoxesClient implements ClientModInitializer
{
    /**
     * Set once during client init and read statically elsewhere, including by
     * ConfigManager.resetConfig, so it is null before onInitializeClient runs.
     */
    public static ConfigManager configManager;

    @Override
    public void onInitializeClient()
    {
        configManager = new ConfigManager();
        configManager.loadConfig();

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager
                .literal("labeled-shulker-boxes").then(ClientCommandManager.literal("config").executes(context -> {
                    class_310 client = context.getSource().getClient();
                    // Opening the screen is handed to client.method_63588 instead of being done
                    // inside the command callback; the current field_1755 is passed to
                    // ConfigScreen.
                    client.method_63588(() -> client.method_1507(new ConfigScreen(client.field_1755)));
                    // Returning 1 reports success to the command dispatcher.
                    return 1;
                }))));

        // Resetting on every join keeps a true value from an earlier server out of a session on a
        // server that never sends the payload.
        ClientPlayConnectionEvents.JOIN.register((clientPlayNetworkHandler, packetSender, minecraftClient) -> ConfigManager.setModInstalledServerSide(false));

        ClientPlayNetworking.registerGlobalReceiver(ModInstalledS2CPayload.ID, (payload, context) -> {
            ConfigManager.setModInstalledServerSide(payload.installed());
        });
    }
}
