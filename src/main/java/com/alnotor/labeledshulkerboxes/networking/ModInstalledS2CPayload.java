package com.alnotor.labeledshulkerboxes.networking;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The {@link class_8710} S2C payload sent by a server to the client to indicate
 * that the mod is installed on the server.
 *
 * @param installed whether the mod is installed on the server.
 */
public record ModInstalledS2CPayload(boolean installed) implements class_8710 {
    /**
     * Client and server find this payload by this namespace and path, so both builds must use the
     * identical pair.
     */
    public static final class_2960 MOD_INSTALLED_PAYLOAD_ID = class_2960.method_60655("labeled-shulker-boxes", "mod_installed");
    public static final class_8710.class_9154<ModInstalledS2CPayload> ID = new class_8710.class_9154<>(MOD_INSTALLED_PAYLOAD_ID);
    public static final class_9139<class_9129, ModInstalledS2CPayload> CODEC = new class_9139<>() {
        @Override
        public ModInstalledS2CPayload decode(class_9129 buf) {
            // Decode reads exactly one boolean, matching what encode writes; any added field must
            // be written and read in the same order in both methods.
            boolean installed = buf.readBoolean();
            return new ModInstalledS2CPayload(installed);
        }

        @Override
        public void encode(class_9129 buf, ModInstalledS2CPayload payload) {
            buf.method_52964(payload.installed());
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
