/*
 * At the head of readNbt on a shulker box block entity, records any legacy label and facing found
 * in its components compound. Both are held in two unique fields exposed through
 * ILegacyCustomDataComponentConverter. This class only stores the values. BlockEntityMixin later
 * applies them and clears them to null when chunk data NBT is built.
 */
package com.alnotor.labeledshulkerboxes.mixin;

import com.alnotor.labeledshulkerboxes.ILegacyCustomDataComponentConverter;
import com.alnotor.labeledshulkerboxes.utils.DataComponentUtils;

import net.minecraft.class_1792;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2627;
import net.minecraft.class_7225;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2627.class)
public class ShulkerBoxBlockEntityMixin implements ILegacyCustomDataComponentConverter{

    /**
     * Pending legacy label item; null means no migration is pending.
     */
    @Unique
    class_1792 legacyItem = null;

    @Unique
    class_2350 legacyFacing = null;

    @Inject(method = "readNbt(Lnet/minecraft/nbt/NbtCompound;Lnet/minecraft/registry/RegistryWrapper$WrapperLookup;)V", at = @At("HEAD"))
    public void onReadNbt(class_2487 nbt, class_7225.class_7874 registryLookup, CallbackInfo ci) {
        if(nbt == null)
            return;

        class_2487 nbtCompoundComponents = nbt.method_68568("components");

        // Without components there is no legacy data to read.
        if(nbtCompoundComponents.method_33133()) {
            return;
        }

        class_1792 legacyLabel = DataComponentUtils.getLegacyLabel(nbtCompoundComponents);

        // Facing is recorded only when a label exists, so both pending values are set together.
        if(legacyLabel == null) {
            return;
        }

        labeled_shulker_boxes$setLegacyLabel(legacyLabel);

        // This local shadows the field of the same name; its value reaches the field only through
        // the setter.
        class_2350 legacyFacing = DataComponentUtils.getLegacyFacing(nbtCompoundComponents);

        if(legacyFacing != null) {
            labeled_shulker_boxes$setLegacyFacing(legacyFacing);
        }
        else {
            // A legacy label without a readable facing falls back to class_2350.field_11043, so
            // the migration still sets a facing.
            labeled_shulker_boxes$setLegacyFacing(class_2350.field_11043);
        }
    }

    @Override
    public class_1792 labeled_shulker_boxes$getLegacyLabel() {
        return this.legacyItem;
    }

    @Override
    public void labeled_shulker_boxes$setLegacyLabel(class_1792 item) {
        this.legacyItem = item;
    }

    @Override
    public class_2350 labeled_shulker_boxes$getLegacyFacing() {
        return this.legacyFacing;
    }

    @Override
    public void labeled_shulker_boxes$setLegacyFacing(class_2350 direction) {
        this.legacyFacing = direction;
    }
}
