/*
 * Passes a class_2350 through unchanged, so a null input gives null; if anything inside the try
 * throws, the exception is logged as two error lines and null is returned.
 */
package com.alnotor.labeledshulkerboxes.utils;

import com.alnotor.labeledshulkerboxes.LabeledShulkerBoxes;

import net.minecraft.class_2350;

import org.jetbrains.annotations.Nullable;

public class FacingUtils {
    @Nullable
    public static class_2350 parseFacing(class_2350 direction) {
        try {
            if (direction != null) {
                return direction;
            } else {
                return null;
            }

        } catch (Exception e) {
            LabeledShulkerBoxes.LOGGER.error("An error occured while parsing the shulker box's facing direction");
            LabeledShulkerBoxes.LOGGER.error(e.toString());

            return null;
        }
    }
}
