/*
 * Mixin accessor that exposes the level cost property and the requested item name of class_1706 to
 * AnvilScreenHandlerMixin.
 */
package com.alnotor.labeledshulkerboxes.mixin;

import net.minecraft.class_1706;
import net.minecraft.class_3915;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1706.class)
public interface AnvilScreenHandlerAccessor {
    @Accessor
    class_3915 getLevelCost();

    @Accessor
    String getNewItemName();
}
