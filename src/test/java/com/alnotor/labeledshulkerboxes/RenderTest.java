/*
 * Tests how labels are drawn on placed boxes and labeled items by recording the item renderer's
 * draws and keeping only those with id minecraft:diamond, the label used on every labeled box
 * here. Each test boots and joins the "singleplayer" server, where the mod counts as installed,
 * and config values set through config are reset afterwards in memory only. A label drawn in "iso"
 * mode uses display context field_4317 and one in "3D" mode uses field_4319, as the world setting
 * switch and the GUI ("iso") and hands ("3D") defaults show. The last test calls the RenderUtils
 * helpers for mode, scale and translation directly.
 */
package com.alnotor.labeledshulkerboxes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnotor.labeledshulkerboxes.custom_transformations.CustomItemTransformationMap;
import com.alnotor.labeledshulkerboxes.utils.DataComponentUtils;
import com.alnotor.labeledshulkerboxes.utils.RenderUtils;

import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_10444;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2480;
import net.minecraft.class_2627;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7225;
import net.minecraft.class_811;
import net.minecraft.class_834;
import net.minecraft.class_918;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RenderTest {
    static class_310 client;

    @BeforeEach
    void start() {
        client = Game.boot();
        KnotClient.join("singleplayer");
    }

    @AfterEach
    void resetConfig() {
        // Only memory is reset; the config file is not rewritten here.
        LabeledShulkerBoxesClient.configManager.resetConfig();
    }

    static void config(String key, Object value) {
        LabeledShulkerBoxesClient.configManager.setConfigValue(key, value);
    }

    static class_2627 placedBox(class_2350 facing, boolean labeled) {
        // These boxes are never attached to a level, unlike LabelTest's boxes.
        class_2627 box = new class_2627(new class_2338(0, 64, 0), class_2246.WHITE_SHULKER_BOX.method_9564().method_11657(class_2480.field_11496, facing));
        if (labeled) {
            DataComponentUtils.setLabel(box, new class_1799(class_1802.field_8477), class_7225.class_7874.BUILTIN);
        }
        return box;
    }

    static List<class_918.Draw> labelDraws(Runnable render) {
        // The list is cleared first so only this render's draws count; the filter then drops the
        // box's own draws.
        client.method_1480().draws.clear();
        render.run();
        return client.method_1480().draws.stream().filter(draw -> draw.id().equals("minecraft:diamond")).toList();
    }

    static List<class_918.Draw> renderInWorld(class_2627 box) {
        // Poses come out in the block's own coordinates, as the lid test's centre at 0.5, 0.5
        // shows.
        return labelDraws(() -> new class_834().method_3569(box, 0, new class_4587(), new class_4597.class_4598(), 15728880, class_4608.field_21444, new class_243(0, 0, 0)));
    }

    static List<class_918.Draw> renderItem(class_1799 stack, class_811 displayContext) {
        return labelDraws(() -> client.method_1480().method_23178(stack, displayContext, 15728880, class_4608.field_21444, new class_4587(), new class_4597.class_4598(), client.field_1687, 0));
    }

    static class_1799 labeledItem() {
        class_1799 stack = new class_1799(class_1802.field_8722);
        stack.method_57379(ModComponents.SHULKER_BOX_LABEL, class_1802.field_8477);
        return stack;
    }

    @Test
    void placedBoxDrawsItsLabelOnItsLid() {
        config("labelRenderingModeWorld", "3D");
        List<class_918.Draw> draws = renderInWorld(placedBox(class_2350.field_11043, true));
        assertEquals(1, draws.size());
        assertEquals(class_811.field_4319, draws.getFirst().displayContext());
        // Facing north, the lid is the block's north face (z = 0): the label sits at its centre
        Vector3f origin = draws.getFirst().pose().transformPosition(new Vector3f());
        assertEquals(0.5f, origin.x, 1e-3);
        assertEquals(0.5f, origin.y, 1e-3);
        // z must lie within (-0.1, 0], that is, on the north face or just outside it.
        assertTrue(origin.z <= 0 && origin.z > -0.1f, "z " + origin.z);

        config("labelRenderingModeWorld", "iso");
        assertEquals(class_811.field_4317, renderInWorld(placedBox(class_2350.field_11043, true)).getFirst().displayContext());
        // A box without a label draws nothing.
        assertTrue(renderInWorld(placedBox(class_2350.field_11043, false)).isEmpty());
    }

    @Test
    void nothingIsDrawnWhenTheServerLacksTheMod() {
        KnotClient.join("vanilla");
        // With the mod absent server side, no label is drawn for either the placed box or the
        // item.
        assertTrue(renderInWorld(placedBox(class_2350.field_11043, true)).isEmpty());
        assertTrue(renderItem(labeledItem(), class_811.field_4317).isEmpty());
    }

    @Test
    void labeledItemDrawsItsLabelInGuiAndHands() {
        assertEquals(class_811.field_4317, renderItem(labeledItem(), class_811.field_4317).getFirst().displayContext());
        // A hand context (field_4322) under the default "3D" hands mode gives field_4319.
        assertEquals(class_811.field_4319, renderItem(labeledItem(), class_811.field_4322).getFirst().displayContext());
        assertTrue(renderItem(new class_1799(class_1802.field_8722), class_811.field_4317).isEmpty());

        // "Render flat" turns the box itself in the GUI
        client.method_1480().draws.clear();
        renderItem(labeledItem(), class_811.field_4317);
        // getFirst on the unfiltered list takes the frame's first draw rather than a label draw.
        Matrix4f upright = client.method_1480().draws.getFirst().pose();
        config("renderFlat", true);
        renderItem(labeledItem(), class_811.field_4317);
        assertNotEquals(upright, client.method_1480().draws.getFirst().pose());
    }

    @Test
    void renderStatesUpdatedBeforeDrawingKeepTheirOwnLabels() {
        class_1799 stoneLabeled = labeledItem();
        // Setting the component again makes this stack's label STONE.
        stoneLabeled.method_57379(ModComponents.SHULKER_BOX_LABEL, class_1802.STONE);
        class_10444 diamondState = new class_10444();
        client.method_65386().method_65598(diamondState, labeledItem(), class_811.field_4317, client.field_1687, null, 0);
        client.method_65386().method_65598(new class_10444(), stoneLabeled, class_811.field_4317, client.field_1687, null, 0);
        // diamondState must still draw one diamond label after another state was updated with a
        // STONE label.
        assertEquals(1, labelDraws(() -> diamondState.method_65604(new class_4587(), new class_4597.class_4598(), 15728880, class_4608.field_21444)).size());
    }

    @Test
    void rotateLabelTurnsTheLabelWithTheLid() {
        class_2627 box = placedBox(class_2350.field_11043, true);
        // This pose is taken with rotateLabel off and the world mode at its default "iso".
        Matrix4f closed = renderInWorld(box).getFirst().pose();
        config("rotateLabel", true);
        // While method_11004 has not been called, rotateLabel changes nothing.
        assertEquals(closed, renderInWorld(box).getFirst().pose());
        box.method_11004(1, 1);
        Matrix4f open = renderInWorld(box).getFirst().pose();
        config("rotateLabel", false);
        // After method_11004(1, 1), the poses with rotateLabel on and off must differ.
        assertNotEquals(open, renderInWorld(box).getFirst().pose());
    }

    @Test
    void scaleAndModeFollowConfigAndTransformations() {
        config("labelRenderingModeHands", "iso");
        config("labelRenderingModeGUI", "3D");
        config("labelRenderingModeWorld", "3D");
        // Each context reads its own key: field_4322 the hands mode, field_4317 the GUI mode and
        // field_4319 the world mode.
        assertTrue(RenderUtils.renderIso(class_811.field_4322));
        assertFalse(RenderUtils.renderIso(class_811.field_4317));
        assertFalse(RenderUtils.renderIso(class_811.field_4319));

        // Scale depends on both context and item: OAK_FENCE gets 0.375 in the world and 0.53125 in
        // the GUI, while STONE in the world and the fence in a hand get 0.5.
        assertEquals(0.375f, RenderUtils.getScale(class_811.field_4319, class_1802.OAK_FENCE));
        assertEquals(0.53125f, RenderUtils.getScale(class_811.field_4317, class_1802.OAK_FENCE));
        assertEquals(0.5f, RenderUtils.getScale(class_811.field_4319, class_1802.STONE));
        assertEquals(0.5f, RenderUtils.getScale(class_811.field_4322, class_1802.OAK_FENCE));
        // -0.046875 is -3/64 along axis field_11051 for field_8782 in the world context.
        assertEquals(-0.046875f, RenderUtils.getCustomTranslation(class_1802.field_8782, class_2350.class_2351.field_11051,
                CustomItemTransformationMap.getItemTransformation(class_1802.field_8782), class_811.field_4319));
        // OAK_STAIRS counts as a block and field_8712 does not.
        assertTrue(RenderUtils.isBlock(class_1802.OAK_STAIRS, CustomItemTransformationMap.getItemTransformation(class_1802.OAK_STAIRS)));
        assertFalse(RenderUtils.isBlock(class_1802.field_8712, CustomItemTransformationMap.getItemTransformation(class_1802.field_8712)));
    }
}
