/*
 * Mixin accessor that exposes the input inventory, output inventory and player of class_4861,
 * which AnvilScreenHandlerMixin reads.
 */
package com.alnotor.labeledshulkerboxes.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1731;
import net.minecraft.class_4861;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4861.class)
public interface ForgingScreenHandlerAccessor {
    @Accessor
    class_1263 getInput();

    @Accessor
    class_1731 getOutput();

    @Accessor
    class_1657 getPlayer();
}
