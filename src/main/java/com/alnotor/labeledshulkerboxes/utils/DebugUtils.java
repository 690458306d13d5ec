/*
 * Debug mode is on while LabeledShulkerBoxes.debugClass is set. getValue then reads that class's
 * public static numeric field by name as a float, or gives 0.
 */
package com.alnotor.labeledshulkerboxes.utils;

import com.alnotor.labeledshulkerboxes.LabeledShulkerBoxes;

public class DebugUtils {
    public static boolean debugMode() {
        return LabeledShulkerBoxes.debugClass != null;
    }

    public static float getValue(String name) {
        if (!debugMode()) {
            return 0;
        }

        try {
            return ((Number) LabeledShulkerBoxes.debugClass.getField(name).get(null)).floatValue();
        } catch (Exception e) {
            return 0;
        }
    }
}
