/*
 * Draws a label item on shulker boxes rendered by class_834, in two steps that share four
 * per-renderer fields. The block-entity render hook stores a display context, the label stack read
 * from the block entity, the block's facing and the label's facing; the model-renderer mixin can
 * instead set the context and stack through the setters. The inner render hook reads those fields
 * and may reshape the caller's matrices for a flat GUI view. It then builds a pushed transform
 * from facing, config options, per-item custom transformations and lid openness, and draws the
 * label with the client's item renderer. Values left from an earlier call are reused, so the
 * writers must run before the inner render.
 */
package com.alnotor.labeledshulkerboxes.mixin.client;

import com.alnotor.labeledshulkerboxes.IItemDisplayContext;
import com.alnotor.labeledshulkerboxes.IShulkerBoxBlockEntityRenderer;
import com.alnotor.labeledshulkerboxes.LabeledShulkerBoxesClient;
import com.alnotor.labeledshulkerboxes.config.ConfigKey;
import com.alnotor.labeledshulkerboxes.config.ConfigScreen;
import com.alnotor.labeledshulkerboxes.custom_transformations.CustomItemTransformation;
import com.alnotor.labeledshulkerboxes.custom_transformations.CustomItemTransformationMap;
import com.alnotor.labeledshulkerboxes.utils.DataComponentUtils;
import com.alnotor.labeledshulkerboxes.utils.RenderUtils;

import java.util.EnumSet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10444;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2480;
import net.minecraft.class_2487;
import net.minecraft.class_2627;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4730;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_834;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(value= EnvType.CLIENT)
@Mixin(class_834.class)
public class ShulkerBoxBlockEntityRendererMixin implements IShulkerBoxBlockEntityRenderer {

    /**
     * Null until onFirstRender or the setter runs; while null, onSecondRender does nothing, not
     * even the flat GUI transform.
     */
    @Unique
    private class_811 itemDisplayContext;

    /**
     * Null or empty means no label; the config-screen preview overwrites it with
     * ConfigScreen.shulkerBoxItemStack, and that value stays afterwards.
     */
    @Unique
    private class_1799 labelItemStack;

    /**
     * The setters never change this, so item renders keep the facing from the last block-entity
     * render, or field_11036 if none has run.
     */
    @Unique
    private class_2350 blockFacing = class_2350.field_11036;

    /**
     * Same rule as blockFacing, starting at field_11043; a null here stops the label on
     * field_11036 and field_11033 boxes.
     */
    @Unique
    private class_2350 labelFacing = class_2350.field_11043;

    @Inject(method = "render(Lnet/minecraft/block/entity/ShulkerBoxBlockEntity;FLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IILnet/minecraft/util/math/Vec3d;)V", at = @At("HEAD"))
    public void onFirstRender(class_2627 shulkerBoxBlockEntity, float tickProgress, class_4587 matrixStack, class_4597 vertexConsumerProvider, int light, int overlay, class_243 cameraPos, CallbackInfo callbackInfo) {
        // The block-entity path always uses field_4319, which leads to the non-GUI branches
        // further down.
        itemDisplayContext = class_811.field_4319;

        // The label is read with the client world; the facing comes from the block state's
        // class_2480.field_11496 property.
        labelItemStack = DataComponentUtils.getLabel(shulkerBoxBlockEntity, class_310.method_1551().field_1687);
        blockFacing = shulkerBoxBlockEntity.method_11010().method_11654(class_2480.field_11496);
        labelFacing = DataComponentUtils.getFacing(shulkerBoxBlockEntity);
    }

    @Inject(method = "render(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IILnet/minecraft/util/math/Direction;FLnet/minecraft/client/util/SpriteIdentifier;)V", at = @At("HEAD"))
    public void onSecondRender(class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_2350 facing, float openness, class_4730 textureId, CallbackInfo callbackInfo) {
        // Covers the case where neither onFirstRender nor a setter has run.
        if (itemDisplayContext == null) {
            return;
        }

        // gui compares against field_4317; with RENDER_FLAT (default false) it selects the flat
        // transform here and the matching matrix branch further down.
        boolean gui = itemDisplayContext.equals(class_811.field_4317);
        boolean renderFlat = LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(ConfigKey.RENDER_FLAT, Boolean.class, false);
        // Non-null only while the context carries the config-screen mark; it then overrides the
        // label, iso, hands-mode and rotate settings below.
        class_2487 configScreenNbt = ((IItemDisplayContext)(Object)itemDisplayContext).labeled_shulker_boxes$isRenderingFromConfigScreen() ? RenderUtils.getConfigScreenItemStackNbtComponent() : null;
        // Applied to the caller's matrices outside any push, so it also changes how the box itself
        // is drawn after this hook, scaling and rotating about the point (0.5, 0.5, 0.5). With
        // RENDER_FLAT_LARGE off the scale is 1.59375 × 0.8 = 1.275.
        if (gui && renderFlat) {
            // Convert 2D rendering to flat isometric
            float scale = 1.59375f;
            matrices.method_22904(0.5, 0.5, 0.5);
            float largeMultiplier = LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(ConfigKey.RENDER_FLAT_LARGE, Boolean.class, true) ? 1f : 0.8f;
            matrices.method_22905(scale * largeMultiplier, scale * largeMultiplier, scale * largeMultiplier);
            matrices.method_22907(class_7833.field_40715.rotationDegrees(45.0f));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(60.0f));
            matrices.method_22904(-0.5, -0.5, -0.5);
        }

        // From here on only the label is affected; the config-screen preview is drawn even when
        // rendering is otherwise disabled.
        if (!RenderUtils.isRenderingEnabled() && configScreenNbt == null) {
            return;
        }

        if (configScreenNbt != null) {
              labelItemStack = ConfigScreen.shulkerBoxItemStack;
        }

        if (labelItemStack == null) {
            return;
        }

        if (labelItemStack.method_7960()) {
            return;
        }

        // Stacks of the field_8162 item count as having no label.
        if (labelItemStack.method_31574(class_1802.field_8162)) {
            return;
        }

        // For field_11036 and field_11033 boxes the later Z rotation is derived from labelFacing,
        // so without it no label is drawn.
        if (EnumSet.of(class_2350.field_11036, class_2350.field_11033).contains(blockFacing) && labelFacing == null) {
            return;
        }

        boolean iso = RenderUtils.renderIso(itemDisplayContext);

        // Preview NBT flags replace the computed iso value and can switch the stored context to
        // field_4322; missing keys read as false.
        if (configScreenNbt != null) {
            iso = configScreenNbt.method_10577("iso").orElse(false);
            itemDisplayContext = configScreenNbt.method_10577("handsMode").orElse(false) ? class_811.field_4322 : itemDisplayContext;
        }

        CustomItemTransformation customTransformation = CustomItemTransformationMap.getItemTransformation(labelItemStack.method_7909());
        boolean isBlock = RenderUtils.isBlock(labelItemStack.method_7909(), customTransformation);

        //scale
        float scale = 1.0f;
        float specificScale = RenderUtils.getScale(itemDisplayContext, labelItemStack.method_7909());
        // Example: in non-iso mode a block label with specificScale 0.5 ends at 2.0 × 0.5 = 1.0,
        // while iso mode keeps 1.0 × specificScale.
        if (!iso) {
            scale = isBlock ? 2.0f : 1.0f;
        }
        scale = scale * specificScale;

        //rotation
        float rotationX = -90f;
        float rotationY = 0f;
        float rotationZ = 0f;
        boolean rotate = LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(ConfigKey.ROTATE_LABEL, Boolean.class, false);
        if (configScreenNbt != null) {
            rotate = configScreenNbt.method_10577("rotate").orElse(false);
        }
        // The label turns with openness: openness 1 gives -270 degrees about Z, and 0.5 gives
        // -135.
        if (rotate) {
            rotationZ = rotationZ - (270f * openness);
        }

        if (gui && !renderFlat) {
            rotationZ = rotationZ - 90f;
        }

        // method_10144() is used as an angle in degrees: a value of 90 on a field_11036 box adds
        // (90 - 180) × -1 = 90, and on a field_11033 box it adds -90.
        if (EnumSet.of(class_2350.field_11036, class_2350.field_11033).contains(blockFacing) && labelFacing != null) {
            rotationZ = rotationZ + ((labelFacing.method_10144() - 180f) * (blockFacing == class_2350.field_11036 ? -1 : 1));
        }

        //translation
        matrices.method_22903();

        // From here the matrices are inside the push above and are restored by method_22909 at the
        // end, so these label transforms do not outlast the call; the first step turns the frame
        // by the block facing's rotation.
        matrices.method_34425(new Matrix4f().rotate(blockFacing.method_23224()));


        matrices.method_46416(
                RenderUtils.getInitialTranslation(class_2350.class_2351.field_11048, blockFacing, labelFacing),
                RenderUtils.getInitialTranslation(class_2350.class_2351.field_11051, blockFacing, labelFacing),
                RenderUtils.getInitialTranslation(class_2350.class_2351.field_11052, blockFacing, labelFacing)
        );

        // Degrees are converted to radians; X is always -90 here and Y always 0.
        matrices.method_34425(new Matrix4f().rotateXYZ((float) Math.toRadians(rotationX), (float) Math.toRadians(rotationY), (float) Math.toRadians(rotationZ)));


        if (!iso) {
            // Custom translation for axis field_11052 fills the second slot and field_11051 the
            // third. The third slot also gets the block-model Z offset and openness × 0.5, so
            // openness 0.4 adds 0.2.
            matrices.method_46416(
                    RenderUtils.getCustomTranslation(labelItemStack.method_7909(), class_2350.class_2351.field_11048, customTransformation, itemDisplayContext),
                    RenderUtils.getCustomTranslation(labelItemStack.method_7909(), class_2350.class_2351.field_11052, customTransformation, itemDisplayContext),
                    RenderUtils.getCustomTranslation(labelItemStack.method_7909(), class_2350.class_2351.field_11051, customTransformation, itemDisplayContext) + RenderUtils.getBlockModelZOffset(labelItemStack.method_7909(), customTransformation, specificScale, itemDisplayContext, isBlock) + openness * 0.5f
            );

            // Custom rotations use the same swapped axis order, and the second angle gets an extra
            // 180 degrees.
            matrices.method_34425(new Matrix4f().rotateXYZ(
                    (float) Math.toRadians(RenderUtils.getCustomRotation(labelItemStack.method_7909(), class_2350.class_2351.field_11048, customTransformation, itemDisplayContext)),
                    (float) Math.toRadians(RenderUtils.getCustomRotation(labelItemStack.method_7909(), class_2350.class_2351.field_11052, customTransformation, itemDisplayContext) + 180f),
                    (float) Math.toRadians(RenderUtils.getCustomRotation(labelItemStack.method_7909(), class_2350.class_2351.field_11051, customTransformation, itemDisplayContext))
            ));
        } else {
            // Iso labels skip the custom transforms and use a fixed 0.008 offset plus the same
            // openness term; their Z scale of 0.005 below flattens them.
            matrices.method_46416(0f, 0f, 0.008f + openness * 0.5f);
        }

        //render item
        matrices.method_22905(scale, scale, iso ? 0.005f : scale);
        // The render state is filled only to query method_65608, which decides whether the 3x3
        // matrix is replaced below; it uses the same context as the draw call.
        class_10444 itemRenderState = new class_10444();
        class_310.method_1551().method_65386().method_65598(itemRenderState, labelItemStack, iso ? class_811.field_4317 : class_811.field_4319, class_310.method_1551().field_1687, null, 0);
        if (iso) {
            // The config preview and flat GUI share the 112/10 degree rotation, non-flat GUI turns
            // 110 degrees about Z, and other contexts turn -24 degrees.
            Matrix3f mat;
            if (configScreenNbt != null) {
                mat = new Matrix3f().rotateXYZ(
                        (float) Math.toRadians(112f),
                        (float) Math.toRadians(10f),
                        (float) Math.toRadians(0f)
                );
            } else if (itemDisplayContext.equals(class_811.field_4317)) {
                if (renderFlat) {
                    mat = new Matrix3f().rotateXYZ(
                            (float) Math.toRadians(112f),
                            (float) Math.toRadians(10f),
                            (float) Math.toRadians(0f)
                    );
                } else {
                    mat = new Matrix3f().rotateXYZ(
                            (float) Math.toRadians(0f),
                            (float) Math.toRadians(0f),
                            (float) Math.toRadians(110f)
                    );
                }
            } else {
                mat = new Matrix3f().rotateXYZ(
                        (float) Math.toRadians(0f),
                        (float) Math.toRadians(0f),
                        (float) Math.toRadians(-24f)
                );
            }

            if (itemRenderState.method_65608()) {
                // Replaces only the current entry's 3x3 matrix and leaves its 4x4 matrix as built
                // above.
                matrices.method_23760().method_23762().set(mat);
            }
        }

        class_310.method_1551().method_1480().method_23178(
                labelItemStack,
                iso ? class_811.field_4317 : class_811.field_4319,
                light,
                class_4608.field_21444,
                matrices,
                vertexConsumers,
                null,
                -1
        );

        // Balances the push, so the caller's stack is left as it was; only the flat GUI transform
        // remains.
        matrices.method_22909();
    }

    @Override
    public void labeled_shulker_boxes$setItemDisplayContext(class_811 itemDisplayContext) {
        // The model-renderer mixin calls this and the stack setter just before the inner render,
        // replacing what onFirstRender stored.
        this.itemDisplayContext = itemDisplayContext;
    }

    @Override
    public class_811 labeled_shulker_boxes$getItemDisplayContext() {
        return this.itemDisplayContext;
    }

    @Override
    public void labeled_shulker_boxes$setItemStack(class_1799 itemStack) {
        this.labelItemStack = itemStack;
    }

    @Override
    public class_1799 labeled_shulker_boxes$getItemStack() {
        return this.labelItemStack;
    }
}
