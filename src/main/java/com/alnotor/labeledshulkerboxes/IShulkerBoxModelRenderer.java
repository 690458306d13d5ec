/*
 * Client-only interface for attaching a class_1799 stack; by default the setter discards it,
 * withItemStack returns this unchanged so calls can chain, and the getter yields
 * class_1799.field_8037.
 */
package com.alnotor.labeledshulkerboxes;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

@Environment(EnvType.CLIENT)
public interface IShulkerBoxModelRenderer
{
    default void labeled_shulker_boxes$setItemStack(class_1799 itemStack) {}

    default IShulkerBoxModelRenderer labeled_shulker_boxes$withItemStack(class_1799 itemStack)
    {
        return this;
    }

    default class_1799 labeled_shulker_boxes$getItemStack()
    {
        return class_1799.field_8037;
    }
}
