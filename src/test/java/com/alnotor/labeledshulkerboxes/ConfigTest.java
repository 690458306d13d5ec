/*
 * Tests loading, resetting and saving the config, and the config screen reached by command or
 * through Mod Menu. The file tests write or delete the real config file and load it into a new
 * ConfigManager, while the screen tests act on the shared LabeledShulkerBoxesClient.configManager.
 * After each test the shared manager is reset and saved, so the next test starts from the defaults
 * on disk as well as in memory. Widgets are found by their index in the screen's child list, so
 * the tests depend on the fixed order noted above widget.
 */
package com.alnotor.labeledshulkerboxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnotor.labeledshulkerboxes.config.ConfigManager;
import com.alnotor.labeledshulkerboxes.config.ConfigScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * The file sits inside this process's game directory, so every test in the run shares this one
     * file.
     */
    static final Path FILE = Game.GAME_DIR.resolve("config/labeled-shulker-boxes.json");
    /**
     * The tests compare this as parsed JSON, so key order and spacing in the written file do not
     * matter.
     */
    static final String DEFAULTS = "{\"renderLabels\":true,\"renderFlat\":false,\"renderFlatLarge\":true,\"rotateLabel\":false,"
            + "\"labelRenderingModeHands\":\"3D\",\"labelRenderingModeGUI\":\"iso\",\"labelRenderingModeWorld\":\"iso\"}";
    static class_310 client;

    @BeforeEach
    void start() {
        client = Game.boot();
        // The vanilla-server test clears field_1687 in the same way to get an unlocked screen.
        client.field_1687 = null;
        client.method_1507(null);
    }

    @AfterEach
    void reset() {
        LabeledShulkerBoxesClient.configManager.resetConfig();
        // Saving as well writes the defaults back over any values that a Done click stored in the
        // file.
        LabeledShulkerBoxesClient.configManager.saveConfig();
    }

    static JsonObject file() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    static ConfigManager load(String content) throws Exception {
        // Null deletes the file, so loadConfig sees a first start; any other content is written as
        // is, even invalid JSON.
        if (content == null) {
            Files.deleteIfExists(FILE);
        } else {
            Files.writeString(FILE, content);
        }
        // A new manager loads the file, which leaves the shared manager untouched.
        ConfigManager manager = new ConfigManager();
        manager.loadConfig();
        return manager;
    }

    @Test
    void firstStartWritesTheDefaults() throws Exception {
        load(null);
        assertEquals(JsonParser.parseString(DEFAULTS), file());
    }

    @Test
    void existingValuesAreReadAndUnknownModesFallBack() throws Exception {
        // "sideways" is not a known mode, so the GUI setting falls back to its default "iso", and
        // the absent rotateLabel is written back to the file.
        ConfigManager manager = load("{\"renderFlat\": true, \"labelRenderingModeHands\": \"iso\", \"labelRenderingModeGUI\": \"sideways\"}");
        assertTrue(manager.getConfigValueOrDefault("renderFlat", Boolean.class, false));
        assertEquals("iso", manager.getConfigValueOrDefault("labelRenderingModeHands", String.class, null));
        assertEquals("iso", manager.getConfigValueOrDefault("labelRenderingModeGUI", String.class, null));
        assertTrue(file().get("rotateLabel").isJsonPrimitive());
    }

    @Test
    void brokenFileIsRecreatedWithTheDefaults() throws Exception {
        ConfigManager manager = load("{ not json");
        assertEquals("3D", manager.getConfigValueOrDefault("labelRenderingModeHands", String.class, null));
        assertEquals(JsonParser.parseString(DEFAULTS), file());
    }

    @Test
    void resetRestoresTheDefaults() {
        ConfigManager manager = LabeledShulkerBoxesClient.configManager;
        manager.setConfigValue("rotateLabel", true);
        manager.setConfigValue("labelRenderingModeWorld", "3D");
        manager.resetConfig();
        assertFalse(manager.getConfigValueOrDefault("rotateLabel", Boolean.class, true));
        assertEquals("iso", manager.getConfigValueOrDefault("labelRenderingModeWorld", String.class, null));
    }

    // The screen's widgets, in order: four checkboxes, three cycling buttons, Reset, Done
    static class_339 widget(int index) {
        // Any index past Done (8) throws.
        return (class_339) client.field_1755.method_25396().get(index);
    }

    static void clickWidget(int index) {
        KnotClient.render(-1, -1);
        // Clicks two pixels inside the widget's top-left corner.
        KnotClient.click(widget(index).method_46426() + 2, widget(index).method_46427() + 2);
    }

    static ConfigScreen openScreen() throws Exception {
        KnotClient.command("labeled-shulker-boxes config");
        // assertInstanceOf also returns the new screen cast, and it fails the test if the command
        // opened no config screen.
        return assertInstanceOf(ConfigScreen.class, client.field_1755);
    }

    @Test
    void commandOpensTheScreenWhoseEntriesChangeAndSaveTheConfig() throws Exception {
        class_437 parent = new class_437(class_2561.method_43470("parent")) {};
        client.method_1507(parent);
        openScreen();
        // Widget 1 is the renderFlat checkbox (default false) and widget 4 is the hands mode
        // button, whose click moves it from "3D" to "iso".
        clickWidget(1);
        clickWidget(4);
        assertTrue(LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault("renderFlat", Boolean.class, false));
        assertEquals("iso", LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault("labelRenderingModeHands", String.class, null));
        // Done returns to this exact parent screen, and the file then holds both changes.
        clickWidget(8);
        assertSame(parent, client.field_1755);
        assertTrue(file().get("renderFlat").getAsBoolean());
        assertEquals("iso", file().get("labelRenderingModeHands").getAsString());
    }

    static boolean redInFirstEntry() {
        BufferedImage image = KnotClient.render(-1, -1);
        class_339 entry = widget(0);
        // Widget bounds are in GUI units and the screenshot is in pixels: at scale 2, an entry at
        // x 10 that is 150 wide scans columns 20 to 319.
        int scale = KnotClient.SCREENSHOT_SCALE;
        for (int x = entry.method_46426() * scale; x < (entry.method_46426() + entry.method_25368()) * scale; x++) {
            for (int y = entry.method_46427() * scale; y < (entry.method_46427() + entry.method_25364()) * scale; y++) {
                if (image.getRGB(x, y) == 0xFFFF0000) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void renderLabelsIsLockedAndRedOnlyOnAServerWithoutTheMod() throws Exception {
        // On the "vanilla" server the renderLabels entry is drawn with red, and a click leaves it
        // at its default true.
        KnotClient.join("vanilla");
        openScreen();
        assertTrue(redInFirstEntry());
        clickWidget(0);
        assertTrue(LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault("renderLabels", Boolean.class, false));

        client.field_1687 = null;
        openScreen();
        assertFalse(redInFirstEntry());
        clickWidget(0);
        assertFalse(LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault("renderLabels", Boolean.class, true));
    }

    @Test
    void modMenuFactoryGivesTheConfigScreen() {
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst();
        // The factory is called with a null parent.
        assertInstanceOf(ConfigScreen.class, api.getModConfigScreenFactory().create(null));
    }

    static List<String> drawnWhileHovering(int index) {
        class_339 entry = widget(index);
        KnotClient.render(entry.method_46426() + 2, entry.method_46427() + 2);
        // The first frame's draws are dropped, so only the second frame, which is already
        // hovering, counts.
        client.method_1480().draws.clear();
        KnotClient.render(entry.method_46426() + 2, entry.method_46427() + 2);
        return client.method_1480().draws.stream().map(draw -> draw.id()).distinct().toList();
    }

    @Test
    void hoveringAnEntryShowsOnlyItsPreview() throws Exception {
        openScreen();
        // Hovering renderLabels shows no preview; renderFlat previews only a green box, and
        // rotateLabel (index 3) only a red one.
        assertEquals(List.of(), drawnWhileHovering(0));
        List<String> flatPreview = drawnWhileHovering(1);
        assertTrue(flatPreview.contains("minecraft:green_shulker_box"));
        assertFalse(flatPreview.contains("minecraft:red_shulker_box"));
        List<String> rotationPreview = drawnWhileHovering(3);
        assertTrue(rotationPreview.contains("minecraft:red_shulker_box"));
        assertFalse(rotationPreview.contains("minecraft:green_shulker_box"));
    }
}
