/*
 * After the shulker box block computes its drops, copies the label of the broken class_2627 block
 * entity onto each dropped stack whose block is a class_2480. The block entity comes from the loot
 * builder parameter class_181.field_1228. The label is read with DataComponentUtils.getLabel and
 * written with setLabel, using the world from method_51870.
 */
package com.alnotor.labeledshulkerboxes.mixin;

import com.alnotor.labeledshulkerboxes.utils.DataComponentUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2480;
import net.minecraft.class_2586;
import net.minecraft.class_2627;
import net.minecraft.class_2680;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2480.class)
public class ShulkerBoxBlockMixin {

    @Inject(method = "getDroppedStacks(Lnet/minecraft/block/BlockState;Lnet/minecraft/loot/context/LootWorldContext$Builder;)Ljava/util/List;", at = @At("RETURN"), cancellable = true)
    public void onGetDroppedStacks(class_2680 state, class_8567.class_8568 builder, CallbackInfoReturnable<List<class_1799>> cir) {
        class_2586 brokenBlockEntity = builder.method_51876(class_181.field_1228);

        // No block entity in the loot context means the drops are returned unchanged.
        if(brokenBlockEntity == null)
            return;

        if(!(brokenBlockEntity instanceof class_2627))
            return;

        class_1799 label = DataComponentUtils.getLabel(brokenBlockEntity, builder.method_51870());

        // With no label on the broken box there is nothing to copy, so the original list stays the
        // result.
        if(label == null)
            return;

        // The new list holds the same stacks, and setLabel changes those stacks themselves.
        List<class_1799> drops = new ArrayList<>(cir.getReturnValue());

        // Carry the label over to the dropped shulker box items
        for (var itemStack : drops) {
            // Other drops in the list are left untouched.
            if(itemStack.method_7909() instanceof class_1747 blockItem) {
                if(blockItem.method_7711() instanceof class_2480) {
                    DataComponentUtils.setLabel(itemStack, label, builder.method_51870().method_8503());
                }
            }
        }

        // Replaces the return value with the list whose shulker box stacks now carry the label.
        cir.setReturnValue(drops);
    }
}
