/*
 * Takes over class_10511's render. At its head it passes the display context and this instance's
 * label stack to the wrapped class_834 through IShulkerBoxBlockEntityRenderer, picks an openness,
 * calls class_834's method_65562 with the stored facing and sprite, and cancels the original body.
 * withItemStack creates copies that each carry their own label.
 */
package com.alnotor.labeledshulkerboxes.mixin.client;

import com.alnotor.labeledshulkerboxes.IItemDisplayContext;
import com.alnotor.labeledshulkerboxes.IShulkerBoxBlockEntityRenderer;
import com.alnotor.labeledshulkerboxes.IShulkerBoxModelRenderer;
import com.alnotor.labeledshulkerboxes.utils.RenderUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10511;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4730;
import net.minecraft.class_811;
import net.minecraft.class_834;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(value= EnvType.CLIENT)
@Mixin(class_10511.class)
public class ShulkerBoxModelRendererMixin implements IShulkerBoxModelRenderer {

    @Shadow @Final private class_834 field_55444;

    @Shadow @Final private float field_55445;

    /**
     * Null until set through the setter or withItemStack; it is passed on unchanged, and on the
     * block-entity renderer a null draws no label.
     */
    @Unique
    private class_1799 labelItemStack;

    @Shadow @Final private class_2350 field_55446;

    @Shadow @Final private class_4730 field_55447;

    @Inject(method = "render(Lnet/minecraft/item/ItemDisplayContext;Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IIZ)V", at = @At("HEAD"), cancellable = true)
    public void onRender(class_811 displayContext, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, boolean glint, CallbackInfo ci) {
        ((IShulkerBoxBlockEntityRenderer)field_55444).labeled_shulker_boxes$setItemDisplayContext(displayContext);
        ((IShulkerBoxBlockEntityRenderer)field_55444).labeled_shulker_boxes$setItemStack(labelItemStack);
        // Uses the stored field_55445 unless the context has the config-screen mark and preview
        // NBT exists; a missing "rotation" key reads as 0.
        float localOpenness = field_55445;
        if (((IItemDisplayContext)(Object)displayContext).labeled_shulker_boxes$isRenderingFromConfigScreen()) {
            // Take the preview openness from the config screen's NBT
            class_2487 nbt = RenderUtils.getConfigScreenItemStackNbtComponent();
            if (nbt != null) {
                localOpenness = nbt.method_10583("rotation").orElse(0f);
            }
        }
        // The two setter calls above must come first, because the inner render's hook reads those
        // fields at its head.
        field_55444.method_65562(matrices, vertexConsumers, light, overlay, field_55446, localOpenness, field_55447);
        // Cancelling skips the original body, so the box is drawn only by the call above.
        ci.cancel();
    }

    @Override
    public void labeled_shulker_boxes$setItemStack(class_1799 itemStack) {
        this.labelItemStack = itemStack;
    }

    @Override
    public IShulkerBoxModelRenderer labeled_shulker_boxes$withItemStack(class_1799 itemStack) {
        // Builds a new class_10511 from the same four shadowed values, leaving this instance's
        // label unchanged.
        IShulkerBoxModelRenderer renderer = (IShulkerBoxModelRenderer)new class_10511(field_55444, field_55445, field_55446, field_55447);
        renderer.labeled_shulker_boxes$setItemStack(itemStack);
        return renderer;
    }

    @Override
    public class_1799 labeled_shulker_boxes$getItemStack() {
        return this.labelItemStack;
    }
}
