/*
 * Registers two static values in class_7923.field_49658 under labeled-shulker-boxes identifiers,
 * "label" typed class_1792 and "facing" typed class_2350, each built by a class_9331 builder
 * chain.
 */
package com.alnotor.labeledshulkerboxes;

import net.minecraft.class_1792;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public class ModComponents {
    /**
     * Calling this static method forces class initialization, so both fields below are registered
     * before the log line runs; the body itself only logs.
     */
    protected static void initialize() {
        LabeledShulkerBoxes.LOGGER.info("Registering {} components", LabeledShulkerBoxes.MOD_ID);
    }

    public static final class_9331<class_1792> SHULKER_BOX_LABEL = class_2378.method_10230(class_7923.field_49658,
            class_2960.method_60655("labeled-shulker-boxes", "label"),
            class_9331.<class_1792>method_57873().method_57881(class_7923.field_41178.method_39673()).method_57880());

    public static final class_9331<class_2350> SHULKER_BOX_FACING = class_2378.method_10230(class_7923.field_49658,
            class_2960.method_60655("labeled-shulker-boxes", "facing"),
            class_9331.<class_2350>method_57873().method_57881(class_2350.field_29502).method_57880());
}
