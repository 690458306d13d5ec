/*
 * Before class_10455 updates its render state, replaces its field_55366 renderer with a
 * class_10511 copy that holds the label read from the item stack, so the draw through
 * ShulkerBoxModelRendererMixin knows which label to show. It acts only when rendering is enabled,
 * RENDER_LABELS is on (default false) and the renderer is a class_10511.
 */
package com.alnotor.labeledshulkerboxes.mixin.client;

import com.alnotor.labeledshulkerboxes.IShulkerBoxModelRenderer;
import com.alnotor.labeledshulkerboxes.LabeledShulkerBoxesClient;
import com.alnotor.labeledshulkerboxes.config.ConfigKey;
import com.alnotor.labeledshulkerboxes.utils.DataComponentUtils;
import com.alnotor.labeledshulkerboxes.utils.RenderUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10442;
import net.minecraft.class_10444;
import net.minecraft.class_10455;
import net.minecraft.class_10511;
import net.minecraft.class_10515;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_638;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_10455.class)
public class SpecialItemModelMixin<T> {

    @Mutable
    @Final
    @Shadow
    private class_10515<T> field_55366;

    @Inject(method = "update(Lnet/minecraft/client/render/item/ItemRenderState;Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/item/ItemModelManager;Lnet/minecraft/item/ItemDisplayContext;Lnet/minecraft/client/world/ClientWorld;Lnet/minecraft/entity/LivingEntity;I)V", at = @At("HEAD"))
    public void onUpdate(class_10444 state, class_1799 stack, class_10442 resolver, class_811 displayContext, class_638 world, class_1309 user, int seed, CallbackInfo ci) {
        if (!RenderUtils.isRenderingEnabled()) {
            return;
        }

        if (!LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(ConfigKey.RENDER_LABELS, Boolean.class, false)) {
            return;
        }

        // Other special renderers are left in place.
        if (!((Object) field_55366 instanceof class_10511)) {
            return;
        }

        // The label is read from the item stack's data with the given world.
        class_1799 labelItemStack = DataComponentUtils.getLabel(stack, world);
        if (labelItemStack == null || labelItemStack.method_7960()) {
            // With no label, a copy holding class_1799.field_8037 replaces the renderer, so a
            // label from an earlier update is not carried over.
            field_55366 = (class_10515<T>)((IShulkerBoxModelRenderer)field_55366).labeled_shulker_boxes$withItemStack(class_1799.field_8037);
            return;
        }
        // A renderer per update: render states collected before drawing each keep their own label
        field_55366 = (class_10515<T>)((IShulkerBoxModelRenderer)field_55366).labeled_shulker_boxes$withItemStack(labelItemStack);

    }
}
