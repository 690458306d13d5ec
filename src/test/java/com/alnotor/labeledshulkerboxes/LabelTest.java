/*
 * Tests how shulker boxes gain, keep and lose the label component: anvil results and level costs,
 * block drops, the block entity's sync data, and older NBT that kept the label and facing under
 * components. One boot and one join of the "singleplayer" server in start serve every test. Each
 * anvil belongs to a new player whose field_7520 is set to the given levels, and the mixin
 * accessors read back the output, cost, inputs and player. Placed boxes are block entities at
 * 0,64,0 attached to server.method_30002().
 */
package com.alnotor.labeledshulkerboxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnotor.labeledshulkerboxes.mixin.AnvilScreenHandlerAccessor;
import com.alnotor.labeledshulkerboxes.mixin.ForgingScreenHandlerAccessor;

import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_181;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2480;
import net.minecraft.class_2487;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2622;
import net.minecraft.class_2627;
import net.minecraft.class_2246;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_8567;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LabelTest {
    static MinecraftServer server;
    static final class_7225.class_7874 REGISTRIES = class_7225.class_7874.BUILTIN;

    @BeforeAll
    static void start() {
        Game.boot();
        server = KnotClient.join("singleplayer");
    }

    static class_1706 anvil(boolean creative, int levels) {
        // A new player for each anvil means levels spent in one test never reach another.
        class_3222 player = new class_3222(server.method_30002(), creative);
        player.field_7520 = levels;
        return new class_1706(player);
    }

    static class_1799 box() {
        return new class_1799(class_1802.field_8722);
    }

    static class_1799 output(class_1706 anvil) {
        // Reads slot 0 of the output inventory; tests call method_7960 on it when no result is
        // expected.
        return ((ForgingScreenHandlerAccessor) anvil).getOutput().method_5438(0);
    }

    static int cost(class_1706 anvil) {
        return ((AnvilScreenHandlerAccessor) anvil).getLevelCost().method_17407();
    }

    @Test
    void anvilLabelsABoxWithTheSecondItemAndKeepsIt() {
        class_1706 anvil = anvil(false, 5);
        anvil.method_7619(0, box());
        anvil.method_7619(1, new class_1799(class_1802.field_8477));
        // The second item becomes the label, at a cost of one level.
        assertEquals(class_1802.field_8477, output(anvil).method_58694(ModComponents.SHULKER_BOX_LABEL));
        assertEquals(1, cost(anvil));
        // After method_7601 takes the result, slot 1 still holds the label item and the levels
        // have fallen from 5 to 4.
        assertTrue(anvil.method_7601().method_31574(class_1802.field_8722));
        assertTrue(((ForgingScreenHandlerAccessor) anvil).getInput().method_5438(1).method_31574(class_1802.field_8477));
        assertEquals(4, ((ForgingScreenHandlerAccessor) anvil).getPlayer().field_7520);
    }

    @Test
    void anvilRenamesAndUnlabelsABoxAlone() {
        class_1706 anvil = anvil(false, 5);
        class_1799 labeled = box();
        labeled.method_57379(ModComponents.SHULKER_BOX_LABEL, class_1802.field_8477);
        anvil.method_7619(0, labeled);
        // With no second item, the new name is applied and the label stays.
        anvil.method_7625("Ores");
        assertEquals("Ores", output(anvil).method_7964().getString());
        assertEquals(class_1802.field_8477, output(anvil).method_58694(ModComponents.SHULKER_BOX_LABEL));

        // A blank name removes the custom name first, then the label
        labeled.method_57379(class_9334.field_49631, class_2561.method_43470("Ores"));
        anvil.method_7619(0, labeled);
        // The rename text survives refilling slot 0, so the later refill below also runs with a
        // blank name.
        anvil.method_7625("");
        assertFalse(output(anvil).method_57826(class_9334.field_49631));
        assertTrue(output(anvil).method_57826(ModComponents.SHULKER_BOX_LABEL));
        // Once the input has no custom name, the blank name has only the label left to remove.
        labeled.method_57381(class_9334.field_49631);
        anvil.method_7619(0, labeled);
        assertFalse(output(anvil).method_57826(ModComponents.SHULKER_BOX_LABEL));

        // The unchanged name removes the label too
        anvil.method_7625(labeled.method_7964().getString());
        assertFalse(output(anvil).method_57826(ModComponents.SHULKER_BOX_LABEL));
        // Removing the label costs one level, just as adding it does.
        assertEquals(1, cost(anvil));
    }

    @Test
    void anvilGivesNothingWhenNothingChanges() {
        class_1706 anvil = anvil(false, 5);
        anvil.method_7619(0, box());
        // A blank name on a box with neither a name nor a label removes nothing, so there is no
        // result and no cost.
        anvil.method_7625("");
        assertTrue(output(anvil).method_7960());
        assertEquals(0, cost(anvil));

        class_1799 labeled = box();
        labeled.method_57379(ModComponents.SHULKER_BOX_LABEL, class_1802.field_8477);
        anvil.method_7619(0, labeled);
        // Using the item that is already the label is no change either; the blank name set above
        // still applies.
        anvil.method_7619(1, new class_1799(class_1802.field_8477));
        assertTrue(output(anvil).method_7960());
        assertEquals(0, cost(anvil));
    }

    @Test
    void canTakeOutputNeedsLevelsOrCreative() {
        for (boolean creative : new boolean[] {false, true}) {
            class_1706 anvil = anvil(creative, 0);
            anvil.method_7619(0, box());
            // With 0 levels and a cost of 1, only the creative player gets a non-empty stack from
            // method_7601.
            anvil.method_7619(1, new class_1799(class_1802.field_8477));
            assertEquals(creative, !anvil.method_7601().method_7960());
        }
    }

    static class_2627 placedBox(class_2350 facing) {
        class_2627 box = new class_2627(new class_2338(0, 64, 0), class_2246.WHITE_SHULKER_BOX.method_9564().method_11657(class_2480.field_11496, facing));
        box.method_31662(server.method_30002());
        return box;
    }

    @Test
    void breakingALabeledBoxKeepsTheLabel() {
        class_2627 box = placedBox(class_2350.field_11036);
        com.alnotor.labeledshulkerboxes.utils.DataComponentUtils.setLabel(box, new class_1799(class_1802.field_8477), REGISTRIES);
        // The labeled block entity goes into the loot context as field_1228.
        List<class_1799> drops = class_2246.WHITE_SHULKER_BOX.method_9560(box.method_11010(),
                new class_8567.class_8568(server.method_30002()).method_51874(class_181.field_1228, box));
        assertEquals(class_1802.field_8477, drops.getFirst().method_58694(ModComponents.SHULKER_BOX_LABEL));

        // This uses the same block state with a fresh unlabeled entity, so the label must come
        // from the entity and not from the state.
        List<class_1799> plain = class_2246.WHITE_SHULKER_BOX.method_9560(box.method_11010(),
                new class_8567.class_8568(server.method_30002()).method_51874(class_181.field_1228, placedBox(class_2350.field_11036)));
        assertFalse(plain.getFirst().method_57826(ModComponents.SHULKER_BOX_LABEL));
    }

    @Test
    void syncCarriesTheFullNbt() {
        class_2627 box = placedBox(class_2350.field_11043);
        com.alnotor.labeledshulkerboxes.utils.DataComponentUtils.setLabel(box, new class_1799(class_1802.field_8477), REGISTRIES);
        class_2622 packet = (class_2622) box.method_38235();
        // The update packet holds the label under components as a plain id string.
        assertEquals("minecraft:diamond", packet.nbt().method_68568("components").method_10558("labeled-shulker-boxes:label").orElseThrow());
        // A labeled box's method_16887 equals its method_38244, and a plain box's packet carries
        // method_38244 as well.
        assertEquals(box.method_38244(REGISTRIES), box.method_16887(REGISTRIES));

        class_2627 plain = placedBox(class_2350.field_11043);
        assertEquals(plain.method_38244(REGISTRIES), ((class_2622) plain.method_38235()).nbt());
    }

    static class_2487 legacyComponents() {
        // Builds the older form: the label as an item compound with id and count, and the facing
        // as a string.
        class_2487 label = new class_2487();
        label.method_10582("id", "minecraft:diamond");
        label.method_10569("count", 1);
        class_2487 components = new class_2487();
        components.method_10566("labeled-shulker-boxes:label", label);
        components.method_10566("labeled-shulker-boxes:facing", class_2519.method_23256("east"));
        return components;
    }

    @Test
    void oldItemsLoadWithTheirLabel() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", "minecraft:white_shulker_box");
        nbt.method_10569("count", 1);
        nbt.method_10566("components", legacyComponents());
        // Item NBT with the older components still decodes with its label.
        class_1799 stack = class_1799.method_57360(REGISTRIES, nbt).orElseThrow();
        assertEquals(class_1802.field_8477, stack.method_58694(ModComponents.SHULKER_BOX_LABEL));
    }

    @Test
    void oldPlacedBoxesGetLabelAndFacingBackOnFirstSync() {
        List<String> errors = LogCapture.errors(() -> {
            class_2487 nbt = new class_2487();
            nbt.method_10566("components", legacyComponents());
            class_2627 box = placedBox(class_2350.field_11036);
            box.method_58690(nbt, REGISTRIES);
            // Loading alone leaves the label unset; the label and the east facing appear only once
            // method_16887 runs.
            assertNull(box.method_58694(ModComponents.SHULKER_BOX_LABEL));
            box.method_16887(REGISTRIES);
            assertEquals(class_1802.field_8477, box.method_58694(ModComponents.SHULKER_BOX_LABEL));
            assertEquals(class_2350.field_11034, box.method_58694(ModComponents.SHULKER_BOX_FACING));

            // An empty compound is not a valid custom name, so this load logs an error naming it.
            class_2487 broken = new class_2487();
            broken.method_10566("components", new class_2487());
            broken.method_68568("components").method_10566("minecraft:custom_name", new class_2487());
            placedBox(class_2350.field_11036).method_58690(broken, REGISTRIES);
        });
        // Exactly one error means the older components logged nothing that passed the filter.
        assertEquals(1, errors.size());
        assertTrue(errors.getFirst().contains("minecraft:custom_name"));
    }
}
