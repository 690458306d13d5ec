/*
 * Builds a static, client-side map from item to CustomItemTransformation, filled once by the
 * static initializer when the class is first used. block() scans class_7923.field_41178 and stores
 * one shared instance for every matching block item, while item() stores an instance for a single
 * item. Both write with put, so when an item is registered more than once, the last registration
 * in the static block wins. getItemTransformation is the read path and falls back to a default
 * instance for items that have no entry.
 */
package com.alnotor.labeledshulkerboxes.custom_transformations;

import java.util.HashMap;

import com.alnotor.labeledshulkerboxes.custom_transformations.CustomItemTransformation.Perspective;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10322;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2199;
import net.minecraft.class_2213;
import net.minecraft.class_2215;
import net.minecraft.class_2231;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2266;
import net.minecraft.class_2269;
import net.minecraft.class_2279;
import net.minecraft.class_2283;
import net.minecraft.class_2289;
import net.minecraft.class_2309;
import net.minecraft.class_2328;
import net.minecraft.class_2331;
import net.minecraft.class_2333;
import net.minecraft.class_2344;
import net.minecraft.class_2349;
import net.minecraft.class_2350;
import net.minecraft.class_2354;
import net.minecraft.class_2369;
import net.minecraft.class_2482;
import net.minecraft.class_2484;
import net.minecraft.class_2492;
import net.minecraft.class_2510;
import net.minecraft.class_2518;
import net.minecraft.class_2533;
import net.minecraft.class_2544;
import net.minecraft.class_2577;
import net.minecraft.class_3713;
import net.minecraft.class_3715;
import net.minecraft.class_3718;
import net.minecraft.class_3736;
import net.minecraft.class_3962;
import net.minecraft.class_4622;
import net.minecraft.class_4739;
import net.minecraft.class_5551;
import net.minecraft.class_5554;
import net.minecraft.class_5703;
import net.minecraft.class_5800;
import net.minecraft.class_5801;
import net.minecraft.class_5808;
import net.minecraft.class_5809;
import net.minecraft.class_7117;
import net.minecraft.class_7268;
import net.minecraft.class_7923;
import net.minecraft.class_8168;
import net.minecraft.class_9366;

@Environment(EnvType.CLIENT)
public class CustomItemTransformationMap
{
    /**
     * Public and mutable, so entries put here at runtime are returned by getItemTransformation
     * just like the built-in ones.
     */
    public static final HashMap<class_1792, CustomItemTransformation> ITEM_TRANSFORMATIONS = new HashMap<>();

    /**
     * Returns a fresh instance on each call. This matters because block() stores one instance for
     * every item it matches, so reusing an instance across calls would let one type's chained
     * settings leak into another's.
     */
    private static CustomItemTransformation transformations()
    {
        return new CustomItemTransformation();
    }

    private static void item(class_1792 item, CustomItemTransformation transformation)
    {
        ITEM_TRANSFORMATIONS.put(item, transformation);
    }

    // Registers the transformation for every block item whose block is of the given type
    private static void block(Class<? extends class_2248> type, CustomItemTransformation transformation)
    {
        // Keeps only the class_1747 entries whose method_7711() result has type, or a subclass of
        // type, as its runtime class (isAssignableFrom), so registering a base type also covers
        // its subclasses. The single transformation object is put for every match, so mutating it
        // later changes all of those items. Only entries present when this runs are scanned.
        class_7923.field_41178
                .method_10220()
                .filter(i -> i instanceof class_1747)
                .map(i -> (class_1747)i)
                .filter(b -> type.isAssignableFrom(b.method_7711().getClass()))
                .forEach(b -> ITEM_TRANSFORMATIONS.put(b, transformation));
    }

    public static CustomItemTransformation getItemTransformation(class_1792 key)
    {
        // The default argument is constructed on every call, even when key is mapped, and is never
        // stored. A caller that changes the returned default affects nothing else. The default has
        // dynamic offset calculation on, is not treated as a block, and has every value at 0.
        return ITEM_TRANSFORMATIONS.getOrDefault(key, new CustomItemTransformation());
    }

    /**
     * Runs once, on first use of the class. Call order matters because put replaces any earlier
     * entry for the same item.
     */
    static
    {
        // These plain treatAsBlock() entries change only that flag; every translation, rotation
        // and scale stays 0 and dynamic offset calculation stays on.
        block(class_2510.class, transformations().treatAsBlock());
        block(class_2482.class, transformations().treatAsBlock());
        block(class_2577.class, transformations().treatAsBlock());
        block(class_5551.class, transformations().treatAsBlock());
        block(class_2492.class, transformations().treatAsBlock());
        block(class_4739.class, transformations().treatAsBlock());
        block(class_2344.class, transformations().treatAsBlock());
        block(class_2266.class, transformations().treatAsBlock());
        block(class_5800.class, transformations().treatAsBlock());
        block(class_7117.class, transformations().treatAsBlock());
        block(class_10322.class, transformations().treatAsBlock());
        block(class_7268.class, transformations().treatAsBlock());
        block(class_2331.class, transformations().treatAsBlock());
        block(class_2333.class, transformations().treatAsBlock());
        block(class_4622.class, transformations().treatAsBlock());
        block(class_3962.class, transformations().treatAsBlock());
        block(class_2369.class, transformations().treatAsBlock());
        // Same as the plain entries above, but with dynamic offset calculation turned off.
        block(class_5554.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation());
        block(class_2544.class, transformations().treatAsBlock().translation(class_2350.class_2351.field_11051, null, 0.03125f));
        // The null-perspective call first sets the field_11051 translation to 0.1875 for all three
        // perspectives, then the GUI call overrides only GUI to 0.28125. Swapping the two calls
        // would leave GUI at 0.1875.
        block(class_2533.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().rotation(class_2350.class_2351.field_11048, null, 90f)
                .translation(class_2350.class_2351.field_11051, null, 0.1875f)
                .translation(class_2350.class_2351.field_11051, Perspective.GUI, 0.28125f));
        block(class_5801.class, transformations().treatAsBlock().translation(class_2350.class_2351.field_11052, null, 0.0625f).translation(class_2350.class_2351.field_11051, null, 0.0625f).rotation(class_2350.class_2351.field_11048, null, 90f));
        block(class_5808.class, transformations().treatAsBlock().rotation(class_2350.class_2351.field_11048, null, 90f));
        // Only the World (0.375) and GUI (0.53125) scales are set; FirstPersonHands keeps its
        // initial 0.
        block(class_2354.class, transformations().treatAsBlock()
                .disableDynamicBlockOffsetCalculation()
                .scale(Perspective.World, 0.375f)
                .scale(Perspective.GUI, 0.53125f));
        // The field_11048 rotation of 20 is set only for FirstPersonHands; the other perspectives
        // keep 0.
        block(class_2199.class, transformations().treatAsBlock()
                .disableDynamicBlockOffsetCalculation()
                .rotation(class_2350.class_2351.field_11048, Perspective.FirstPersonHands, 20f)
                .translation(class_2350.class_2351.field_11051, null, -0.046875f)
                .translation(class_2350.class_2351.field_11051, Perspective.FirstPersonHands, -0.046875f));
        block(class_2328.class, transformations().treatAsBlock()
                .disableDynamicBlockOffsetCalculation()
                .rotation(class_2350.class_2351.field_11048, null, 90f)
                .translation(class_2350.class_2351.field_11051, null, 0.0625f));
        // Resolves the field_11051 translation to -0.1875 for World and FirstPersonHands and to
        // -0.25 for GUI.
        block(class_2231.class, transformations().treatAsBlock()
                .disableDynamicBlockOffsetCalculation()
                .translation(class_2350.class_2351.field_11051, null, -0.1875f)
                .translation(class_2350.class_2351.field_11051, Perspective.GUI, -0.25f));
        // Calls the constructor directly, which gives the same starting state as
        // transformations().
        block(class_2349.class, new CustomItemTransformation()
                .treatAsBlock()
                .disableDynamicBlockOffsetCalculation()
                .translation(class_2350.class_2351.field_11052, null, -0.078125f));
        // Leaves treatAsBlock false and dynamic offset calculation on, changing only the
        // field_11051 translation.
        block(class_2244.class, transformations().translation(class_2350.class_2351.field_11051, null, -0.0625f));
        block(class_3736.class, transformations().treatAsBlock().rotation(class_2350.class_2351.field_11048, null, 90f).translation(class_2350.class_2351.field_11051, Perspective.FirstPersonHands, 0.09375f));
        // Not marked as a block. FirstPersonHands gets its own field_11051 translation (0.015625
        // instead of -0.09375) and the only non-zero rotation, 45 about field_11048.
        block(class_2484.class, transformations().disableDynamicBlockOffsetCalculation()
                .translation(class_2350.class_2351.field_11051, null, -0.09375f)
                .translation(class_2350.class_2351.field_11051, Perspective.FirstPersonHands, 0.015625f)
                .rotation(class_2350.class_2351.field_11048, Perspective.FirstPersonHands, 45f));
        // World and GUI scale to 0.375 while FirstPersonHands stays 0. The field_11052 translation
        // is -0.15625 for World and FirstPersonHands and -0.21875 for GUI.
        block(class_2215.class, transformations().treatAsBlock()
                .disableDynamicBlockOffsetCalculation()
                .scale(Perspective.World, 0.375f)
                .scale(Perspective.GUI, 0.375f)
                .translation(class_2350.class_2351.field_11052, null, -0.15625f)
                .translation(class_2350.class_2351.field_11052, Perspective.GUI, -0.21875f));
        block(class_3718.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(class_2350.class_2351.field_11051, null, 0.015625f).rotation(class_2350.class_2351.field_11048, null, 90f));
        // After the null call, each specific call overrides only its own cell, so the field_11051
        // translation resolves to World 0.125, GUI 0.1875 and FirstPersonHands 0.28125.
        block(class_3715.class, transformations().treatAsBlock().translation(class_2350.class_2351.field_11051, null, 0.125f).translation(class_2350.class_2351.field_11051, Perspective.GUI, 0.1875f).translation(class_2350.class_2351.field_11051, Perspective.FirstPersonHands, 0.28125f).rotation(class_2350.class_2351.field_11048, Perspective.FirstPersonHands, 45f));
        block(class_2309.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(class_2350.class_2351.field_11051, null, 0.125f).rotation(class_2350.class_2351.field_11048, null, 90f));
        block(class_5703.class, transformations().treatAsBlock()
                .disableDynamicBlockOffsetCalculation()
                .translation(class_2350.class_2351.field_11051, null, 0.0625f)
                .rotation(class_2350.class_2351.field_11048, null, 90f));
        block(class_9366.class, transformations()
                .disableDynamicBlockOffsetCalculation()
                .translation(class_2350.class_2351.field_11051, null, -0.09375f)
        );
        block(class_8168.class, transformations().disableDynamicBlockOffsetCalculation().treatAsBlock()
                .rotation(class_2350.class_2351.field_11048, null, 90f)
                .translation(class_2350.class_2351.field_11051, null, -0.15625f)
        );
        block(class_2283.class, transformations().treatAsBlock().translation(class_2350.class_2351.field_11051, null, -0.03125f));
        block(class_2279.class, transformations().treatAsBlock().translation(class_2350.class_2351.field_11051, null, -0.03125f));
        block(class_2289.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(class_2350.class_2351.field_11051, null, -0.140625f));
        block(class_3713.class, transformations().treatAsBlock().translation(class_2350.class_2351.field_11051, null, -0.03125f).rotation(class_2350.class_2351.field_11048, null, 90f).translation(class_2350.class_2351.field_11051, null, 0.25f));
        // scale(null, 0.375f) followed by scale(GUI, 0.4375f) leaves World and FirstPersonHands at
        // 0.375 and GUI at 0.4375.
        block(class_2518.class, transformations().treatAsBlock().scale(null, 0.375f).scale(Perspective.GUI, 0.4375f));
        block(class_2213.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().scale(null, 0.375f).scale(Perspective.GUI, 0.4375f));
        // The field_11048 rotation is -90 here, the opposite sign of the 90 used by the other
        // rotated entries. The field_11051 translation is 0.25, except GUI at 0.359375.
        block(class_5809.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().rotation(class_2350.class_2351.field_11048, null, -90f).translation(class_2350.class_2351.field_11051, null, 0.25f).translation(class_2350.class_2351.field_11051, Perspective.GUI, 0.359375f));
        // Scale resolves to 0.75 for World and FirstPersonHands and to 1.0 for GUI, and every
        // perspective gets a field_11048 rotation of 90.
        block(class_2269.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().scale(null, 0.75f).scale(Perspective.GUI, 1.0f).rotation(class_2350.class_2351.field_11048, null, 90f).translation(class_2350.class_2351.field_11051, null, -0.0625f));

        // The single-item entries come after all block() calls, so they replace any entry those
        // calls put for the same item. This one is not marked as a block and overrides only the
        // GUI scale, at 0.5625.
        item(class_1802.field_8712, transformations().rotation(class_2350.class_2351.field_11048, null, 90f).translation(class_2350.class_2351.field_11052, null, 0.203125f).translation(class_2350.class_2351.field_11051, null, -0.03125f).scale(Perspective.GUI, 0.5625f));
        // Resolves the field_11051 translation to -0.21875 for World and FirstPersonHands and to
        // -0.28125 for GUI.
        item(class_1802.field_8749, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation().translation(class_2350.class_2351.field_11051, null, -0.21875f).translation(class_2350.class_2351.field_11051, Perspective.GUI, -0.28125f));
        // Not marked as a block and with dynamic offset calculation off. Scale is 0.75 outside GUI
        // and 1.0 in GUI, with a field_11051 translation of -0.046875 for every perspective.
        item(class_1802.field_8255, transformations().disableDynamicBlockOffsetCalculation().scale(null, 0.75f).scale(Perspective.GUI, 1.0f).translation(class_2350.class_2351.field_11051, null, -0.046875f));
    }
}
