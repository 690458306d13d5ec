/*
 * Interface with get and set defaults for a legacy class_1792 label and a class_2350 facing; the
 * setters discard their argument and the getters return null unless overridden.
 */
package com.alnotor.labeledshulkerboxes;

import net.minecraft.class_1792;
import net.minecraft.class_2350;

public interface ILegacyCustomDataComponentConverter
{
    default void labeled_shulker_boxes$setLegacyLabel(class_1792 item) {}

    default class_1792 labeled_shulker_boxes$getLegacyLabel()
    {
        return null;
    }

    default void labeled_shulker_boxes$setLegacyFacing(class_2350 facing) {}

    default class_2350 labeled_shulker_boxes$getLegacyFacing()
    {
        return null;
    }
}
