/*
 * Adds a per-instance boolean to class_811 objects through IItemDisplayContext: the marker method
 * sets it to true and the query returns it, letting shulker box renderers recognise a display
 * context marked as drawing the config-screen preview.
 */
package com.alnotor.labeledshulkerboxes.mixin.client;

import com.alnotor.labeledshulkerboxes.IItemDisplayContext;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_811.class)
public class ItemDisplayContextMixin implements IItemDisplayContext {

    @Unique
    private boolean isRenderingFromConfigScreen = false;

    @Override
    public void labeled_shulker_boxes$renderingFromConfigScreen() {
        this.isRenderingFromConfigScreen = true;
    }

    @Override
    public boolean labeled_shulker_boxes$isRenderingFromConfigScreen() {
        return this.isRenderingFromConfigScreen;
    }

}
