/*
 * Filters a class_1792 so callers get either the item itself or null; a null argument and
 * class_1802.field_8162 both map to null, as does any exception, which is logged first.
 */
package com.alnotor.labeledshulkerboxes.utils;

import com.alnotor.labeledshulkerboxes.LabeledShulkerBoxes;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

import org.jetbrains.annotations.Nullable;

public class LabelUtils {
    @Nullable
    public static class_1792 parseItem(class_1792 item) {
        try {
            if (item != null) {
                // The check uses equals, so any value equal to class_1802.field_8162 is rejected
                // and every other item is returned as is.
                if (!item.equals(class_1802.field_8162)) {
                    return item;
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (Exception e) {
            LabeledShulkerBoxes.LOGGER.error("An error occured while parsing the shulker box label");
            LabeledShulkerBoxes.LOGGER.error(e.toString());

            return null;
        }
    }
}
