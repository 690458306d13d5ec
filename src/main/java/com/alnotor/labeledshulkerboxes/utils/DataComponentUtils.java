/*
 * Reads and writes a shulker box's label and facing on item stacks and block entities. The label
 * is stored as a bare item in SHULKER_BOX_LABEL and the facing in SHULKER_BOX_FACING. Labels come
 * back as a new stack built after LabelUtils.parseItem, and facings pass through
 * FacingUtils.parseFacing. The getLegacy methods and the compound setLabel work on namespaced keys
 * of a compound.
 */
package com.alnotor.labeledshulkerboxes.utils;

import com.alnotor.labeledshulkerboxes.ModComponents;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2627;
import net.minecraft.class_2960;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9323;
import net.minecraft.class_9331;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class DataComponentUtils {
    private static final String LEGACY_LABEL_KEY = "labeled-shulker-boxes:label";
    private static final String LEGACY_FACING_KEY = "labeled-shulker-boxes:facing";

    @Nullable
    private static class_1799 toLabelStack(class_1792 item) {
        // A null from LabelUtils.parseItem gives null, so callers see no label.
        class_1792 label = LabelUtils.parseItem(item);
        return label != null ? new class_1799(label) : null;
    }

    @Nullable
    public static class_1799 getLabel(class_1799 stack, class_1937 world) {
        return toLabelStack(stack.method_58694(ModComponents.SHULKER_BOX_LABEL));
    }

    @Nullable
    public static class_1799 getLabel(class_2586 blockEntity, class_1937 world) {
        return toLabelStack(blockEntity.method_58694(ModComponents.SHULKER_BOX_LABEL));
    }

    public static void setLabel(class_1799 stack, class_1799 label, MinecraftServer server) {
        // Only the label stack's item is stored; its count and other data are dropped.
        stack.method_57379(ModComponents.SHULKER_BOX_LABEL, label.method_7909());
    }

    public static void setLabel(class_2627 blockEntity, class_1799 label, class_7225.class_7874 registries) {
        setComponent(blockEntity, ModComponents.SHULKER_BOX_LABEL, label.method_7909());
    }

    public static void removeLabel(class_1799 stack) {
        stack.method_57381(ModComponents.SHULKER_BOX_LABEL);
    }

    public static void setFacing(class_2627 blockEntity, class_2350 facing) {
        setComponent(blockEntity, ModComponents.SHULKER_BOX_FACING, facing);
    }

    @Nullable
    public static class_2350 getFacing(class_2627 blockEntity) {
        return FacingUtils.parseFacing(blockEntity.method_58694(ModComponents.SHULKER_BOX_FACING));
    }

    private static <T> void setComponent(class_2627 blockEntity, class_9331<T> type, T value) {
        // The new component map starts from the block entity's current components (method_58693)
        // before this type is set. That way one setter keeps what the other stored.
        blockEntity.method_58684(class_9323.method_57827().method_57839(blockEntity.method_58693()).method_57840(type, value).method_57838());
    }

    // Older versions stored the label as a whole item stack compound ({id: "minecraft:diamond", count: 1})
    @Nullable
    public static class_1792 getLegacyLabel(class_2487 components) {
        if (!(components.method_10580(LEGACY_LABEL_KEY) instanceof class_2487 legacyStack)) {
            return null;
        }
        // Example: {id: "minecraft:diamond"} is parsed to an identifier, looked up in
        // class_7923.field_41178 and passed to LabelUtils.parseItem. A compound with no id gives
        // null.
        return legacyStack.method_10558("id")
                .map(id -> LabelUtils.parseItem(class_7923.field_41178.method_63535(class_2960.method_60654(id))))
                .orElse(null);
    }

    @Nullable
    public static class_2350 getLegacyFacing(class_2487 components) {
        class_2520 facing = components.method_10580(LEGACY_FACING_KEY);
        if (facing == null) {
            return null;
        }
        // Parsing goes through class_2509.field_11560; a value the codec cannot parse reaches
        // FacingUtils.parseFacing as null.
        return FacingUtils.parseFacing(class_2350.field_29502.parse(class_2509.field_11560, facing).result().orElse(null));
    }

    public static void setLabel(class_2487 components, class_1792 item, class_6903<class_2520> ops) {
        // Encodes the item with the registry codec using the given ops, and throws if encoding
        // fails.
        components.method_10566(LEGACY_LABEL_KEY, class_7923.field_41178.method_39673().encodeStart(ops, item).getOrThrow());
    }
}
