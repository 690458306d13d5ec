/*
 * Rewrites the value handed to Codec.parse inside fromNbt of class_1799, so legacy labels are
 * converted before the stack is decoded. Only a compound counts: its id text must contain both
 * "minecraft" and "shulker_box", and its components compound must not be empty.
 * DataComponentUtils.getLegacyLabel looks up the old label item, and DataComponentUtils.setLabel
 * writes it into the components compound using the parse ops.
 */
package com.alnotor.labeledshulkerboxes.mixin;

import com.alnotor.labeledshulkerboxes.utils.DataComponentUtils;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_6903;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {

    // Converts legacy label data of shulker box items before the stack is parsed
    @ModifyArgs(method = "fromNbt(Lnet/minecraft/registry/RegistryWrapper$WrapperLookup;Lnet/minecraft/nbt/NbtElement;)Ljava/util/Optional;", 
                at = @At(value = "INVOKE", target = "Lcom/mojang/serialization/Codec;parse(Lcom/mojang/serialization/DynamicOps;Ljava/lang/Object;)Lcom/mojang/serialization/DataResult;"))
    private static void onFromNbt(Args args) {
        class_6903<class_2520> ops = args.get(0);

        // Argument 1 is the value being parsed. Anything that is not a compound passes through
        // unchanged.
        if(!(args.get(1) instanceof class_2487 nbtCompound))
            return;

        class_2520 nbtElement = nbtCompound.method_10580("id");

        if(nbtElement == null)
            return;

        // The match uses the element's text form. For example, an id text containing
        // "minecraft:red_shulker_box" passes both contains checks.
        String nbtElementString = nbtElement.toString();  

        if(!nbtElementString.contains("minecraft"))
            return;

        if(!nbtElementString.contains("shulker_box"))
            return;
        
        class_2487 componentsCompound = nbtCompound.method_68568("components");

        // An empty components compound has no legacy data to convert.
        if(componentsCompound.method_33133())
            return;

        class_1792 legacyLabel = DataComponentUtils.getLegacyLabel(componentsCompound);

        // No legacy label found leaves the arguments unchanged.
        if (legacyLabel == null) {
            return;
        }

        DataComponentUtils.setLabel(componentsCompound, legacyLabel, ops);
    }

}
