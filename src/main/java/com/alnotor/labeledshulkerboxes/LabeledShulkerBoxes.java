/*
 * Common initializer: it sets up the mod's components and the log filter, then registers a
 * server-to-client payload type. On each player join it sends that payload with true, so the
 * client can tell that the server runs this mod. It ends by trying to load a debug class by name.
 */
package com.alnotor.labeledshulkerboxes;

import com.alnotor.labeledshulkerboxes.networking.ModInstalledS2CPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LabeledShulkerBoxes implements ModInitializer
{
    /**
     * Stays null unless the DebugValues class can be loaded when onInitialize runs.
     */
    public static Class<?> debugClass;
    public static final String MOD_ID = "labeled-shulker-boxes";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize()
    {
        ModComponents.initialize();
        LogInterceptor.install();

        // The payload type is registered here, before the join handler below sends it.
        PayloadTypeRegistry.playS2C().register(ModInstalledS2CPayload.ID, ModInstalledS2CPayload.CODEC);

        ServerPlayConnectionEvents.JOIN.register((serverPlayNetworkHandler, packetSender, minecraftServer) -> {
            ModInstalledS2CPayload payload = new ModInstalledS2CPayload(true);
            ServerPlayNetworking.send(serverPlayNetworkHandler.field_14140, payload);
        });

        // Any lookup failure is swallowed, which leaves debugClass null.
        try {   // Debug mode
            debugClass = Class.forName("com.alnotor.labeledshulkerboxes.debug.DebugValues");
        } catch (Exception ignored) {}
    }
}
