// Stand-in for Fabric API's ServerPlayNetworking: encodes a payload with its codec and hands it to the player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ServerPlayNetworking {
    // The client connection of each player: receives the payload id and its encoded bytes.
    public static final Map<class_3222, BiConsumer<class_8710.class_9154<?>, class_9129>> CONNECTIONS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void send(class_3222 player, T payload) {
        class_8710.class_9154<T> id = (class_8710.class_9154<T>) payload.method_56479();
        class_9129 buf = new class_9129();
        PayloadTypeRegistry.playS2C().codec(id).encode(buf, payload);
        BiConsumer<class_8710.class_9154<?>, class_9129> connection = CONNECTIONS.get(player);
        if (connection == null) {
            throw new IllegalStateException("Player is not connected");
        }
        connection.accept(id, buf);
    }
}
