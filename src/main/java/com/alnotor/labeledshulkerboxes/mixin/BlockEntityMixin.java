/*
 * Changes two serialization paths of block entities, for class_2627 instances only. When chunk
 * data NBT is requested, a pending legacy label and facing recorded by ShulkerBoxBlockEntityMixin
 * are written into the entity through DataComponentUtils. Each pending value is then cleared, so
 * each migration runs once before method_38244 builds the returned NBT. Update packets for these
 * entities are built with class_2622.method_38585. Other block entity types reach the original
 * methods unchanged.
 */
package com.alnotor.labeledshulkerboxes.mixin;

import com.alnotor.labeledshulkerboxes.ILegacyCustomDataComponentConverter;
import com.alnotor.labeledshulkerboxes.utils.DataComponentUtils;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2627;
import net.minecraft.class_7225;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2586.class)
public abstract class BlockEntityMixin {

    /**
     * This final field is shadowed as mutable so the constructor below can assign it.
     */
    @Mutable
    @Final
    @Shadow
    private final class_2591<?> field_11864;

    /**
     * Builds the NBT returned from every shulker box path of onToInitialChunkDataNbt.
     */
    @Shadow
    public abstract class_2487 method_38244(class_7225.class_7874 registries);

    public BlockEntityMixin(class_2591<?> type) {
        this.field_11864 = type;
    }

    @Inject(method = "toInitialChunkDataNbt(Lnet/minecraft/registry/RegistryWrapper$WrapperLookup;)Lnet/minecraft/nbt/NbtCompound;", at = @At("HEAD"), cancellable = true)
    public void onToInitialChunkDataNbt(class_7225.class_7874 registries, CallbackInfoReturnable<class_2487> cir) {
        // Shulker boxes only
        if(!((Object) this instanceof class_2627)) {
            return;
        }

        class_2627 self = (class_2627)(Object)this;

        // Set by ShulkerBoxBlockEntityMixin.onReadNbt when legacy data was found.
        class_1792 legacyItem = ((ILegacyCustomDataComponentConverter)this).labeled_shulker_boxes$getLegacyLabel();

        // Nothing is pending, so the components are left as they are.
        if(legacyItem == null) {
            cir.setReturnValue(method_38244(registries));
            return;
        }

        // Migrate the legacy label read from NBT into the current components
        DataComponentUtils.setLabel(self, new class_1799(legacyItem), registries);
        ((ILegacyCustomDataComponentConverter)this).labeled_shulker_boxes$setLegacyLabel(null);

        // Facing is checked only after a label has been migrated, because onReadNbt records a
        // facing whenever it records a label.
        class_2350 legacyFacing = ((ILegacyCustomDataComponentConverter)this).labeled_shulker_boxes$getLegacyFacing();

        // If no facing is pending, the NBT still reflects the label migrated above.
        if(legacyFacing == null) {
            cir.setReturnValue(method_38244(registries));
            return;
        }

        DataComponentUtils.setFacing(self, legacyFacing);
        ((ILegacyCustomDataComponentConverter)this).labeled_shulker_boxes$setLegacyFacing(null);

        cir.setReturnValue(method_38244(registries));
    }

    @Inject(method = "toUpdatePacket()Lnet/minecraft/network/packet/Packet;", at = @At("HEAD"), cancellable = true)
    public void onToUpdatePacket(CallbackInfoReturnable<class_2596<class_2602>> cir) {
        // Shulker boxes only
        if(!((Object) this instanceof class_2627)) {
            return;
        }

        // Shulker box entities skip the original toUpdatePacket and use this packet instead.
        cir.setReturnValue(class_2622.method_38585((class_2586)(Object) this));
    }
}
