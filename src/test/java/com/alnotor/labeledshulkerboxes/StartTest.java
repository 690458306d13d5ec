/*
 * Checks what booting and joining leave behind: both component types registered under the
 * labeled-shulker-boxes namespace, a non-empty config file, and a server-side flag set by each
 * join. It also checks which error lines the mod's log filter drops.
 */
package com.alnotor.labeledshulkerboxes;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alnotor.labeledshulkerboxes.config.ConfigManager;

import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class StartTest {
    @Test
    void bootRegistersComponentsAndWritesConfig() {
        Game.boot();
        assertNotNull(class_7923.field_49658.method_63535(class_2960.method_60655("labeled-shulker-boxes", "label")));
        assertNotNull(class_7923.field_49658.method_63535(class_2960.method_60655("labeled-shulker-boxes", "facing")));
        // This only checks that the file is non-empty; ConfigTest checks its content.
        assertTrue(Game.GAME_DIR.resolve("config/labeled-shulker-boxes.json").toFile().length() > 0);
    }

    @Test
    void joinTellsWhetherTheServerHasTheMod() {
        Game.boot();
        KnotClient.join("singleplayer");
        assertTrue(ConfigManager.getModInstalledServerSide());
        KnotClient.join("vanilla");
        // The flag follows the latest join, so it can turn false again.
        assertFalse(ConfigManager.getModInstalledServerSide());
    }

    @Test
    void logFilterDropsOnlyThisModsLoadErrors() {
        Game.boot();
        org.slf4j.Logger logger = LoggerFactory.getLogger("test");
        List<String> errors = LogCapture.errors(() -> {
            logger.error("Failed to read value {}: labeled-shulker-boxes:label is not a string", "components");
            logger.error("Tried to load invalid item: 'Failed to parse minecraft:custom_name'");
            logger.error("Something else about labeled-shulker-boxes broke");
        });
        // Only the read failure about the mod's label component is dropped; the custom_name load
        // error and a line that merely names the mod still pass, in order.
        assertEquals(List.of("Tried to load invalid item: 'Failed to parse minecraft:custom_name'",
                "Something else about labeled-shulker-boxes broke"), errors);
    }
}
