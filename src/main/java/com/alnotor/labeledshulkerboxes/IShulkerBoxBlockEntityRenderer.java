/*
 * Client-only interface carrying a class_811 display context and a class_1799 stack; the default
 * setters drop their value, and the getters fall back to class_811.field_4315 and
 * class_1799.field_8037.
 */
package com.alnotor.labeledshulkerboxes;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_811;

@Environment(EnvType.CLIENT)
public interface IShulkerBoxBlockEntityRenderer
{
    default void labeled_shulker_boxes$setItemDisplayContext(class_811 itemDisplayContext) {}

    default class_811 labeled_shulker_boxes$getItemDisplayContext()
    {
        return class_811.field_4315;
    }

    default void labeled_shulker_boxes$setItemStack(class_1799 itemStack) {}

    default class_1799 labeled_shulker_boxes$getItemStack()
    {
        return class_1799.field_8037;
    }
}
