/*
 * Takes over updateResult of class_1706 when the first input is a class_1747 whose block is a
 * class_2480, and builds the output from that stack plus either a typed name or a label item in
 * the second slot. The hook writes the result to the output inventory at a level cost of 1 and
 * sets the unique canTakeOutput flag. The flag lets the injected canTakeOutput check decide
 * whether the player may take the result. Any other first stack returns without cancelling, so the
 * anvil's own logic runs for it.
 */
package com.alnotor.labeledshulkerboxes.mixin;

import com.alnotor.labeledshulkerboxes.utils.DataComponentUtils;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1706;
import net.minecraft.class_1731;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2480;
import net.minecraft.class_2561;
import net.minecraft.class_3544;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1706.class)
public class AnvilScreenHandlerMixin {
    /**
     * Cleared at the head of every updateResult call and set only when this mixin has produced a
     * result, so onCanTakeOutput overrides the check only for those outputs.
     */
    @Unique
    boolean canTakeOutput = false;

    /**
     * Shadowed field of class_1706 that is set to true together with canTakeOutput.
     */
    @Shadow private boolean field_52566;

    @Inject(method = "updateResult()V", at = @At("HEAD"), cancellable = true)
    public void onUpdateResult(CallbackInfo ci) {
        // Reset before any early return, so a stale true cannot unlock a result that the anvil's
        // own logic rebuilt for other inputs.
        canTakeOutput = false;
        class_1263 input = ((ForgingScreenHandlerAccessor)this).getInput();
        if(input == null)
            return;

        class_1799 firstItemInput = input.method_5438(0);
        if(firstItemInput == null)
            return;

        if(firstItemInput.method_7960()) {
            return;
        }

        // Only shulker boxes get the custom anvil handling
        if(firstItemInput.method_7909() instanceof class_1747 blockItem) {
            if(blockItem.method_7711() instanceof class_2480) {
                // From here on the anvil's own result code is skipped, so the output slot holds
                // only what this method writes.
                ci.cancel();
            }
            else {
                return;
            }
        }
        else {
            return;
        }

        class_1799 secondItemInput = input.method_5438(1);
        // Every edit below goes to outputItemStack and never to firstItemInput.
        class_1799 outputItemStack = firstItemInput.method_7972();

        class_1657 player = ((ForgingScreenHandlerAccessor)this).getPlayer();

        if(player == null)
            return;
    
        class_1937 world = player.method_37908();

        if(world == null)
            return;

        // The server is passed to DataComponentUtils.setLabel when a label item is applied.
        MinecraftServer server = player.method_5682();

        if(server == null)
            return;

        class_1731 output = ((ForgingScreenHandlerAccessor)this).getOutput();

        String newItemName = ((AnvilScreenHandlerAccessor)this).getNewItemName();

        // With no second item, only the name field can cause a change.
        if(secondItemInput.method_7960()) {

            // A name that is null or rejected by class_3544.method_57181 means clearing. An
            // existing field_49631 component is removed first. Otherwise an existing label is
            // removed, and with no label the output is emptied at cost 0.
            if(newItemName == null || class_3544.method_57181(newItemName)) {
                if(firstItemInput.method_57826(class_9334.field_49631)) {
                    outputItemStack.method_57381(class_9334.field_49631);
                }
                else {
                    class_1799 oldLabel = DataComponentUtils.getLabel(firstItemInput, world);
                    if(oldLabel == null || oldLabel.method_7960()) {
                        ((AnvilScreenHandlerAccessor)this).getLevelCost().method_17404(0);
                        output.method_5447(0, class_1799.field_8037);
                        return;
                    } else {
                        DataComponentUtils.removeLabel(outputItemStack);
                    }
                }
            }
            else if (!newItemName.equals(firstItemInput.method_7964().getString())) {
                outputItemStack.method_57379(class_9334.field_49631, class_2561.method_43470(newItemName));
            }
            else {
                class_1799 oldLabel = DataComponentUtils.getLabel(firstItemInput, world);
                if(oldLabel == null || oldLabel.method_7960()) {
                    ((AnvilScreenHandlerAccessor)this).getLevelCost().method_17404(0);
                    output.method_5447(0, class_1799.field_8037);
                    return;
                } else {
                    DataComponentUtils.removeLabel(outputItemStack);
                }
            }

        } else {
            // A non-empty second slot supplies the new label.
            class_1799 oldLabel = DataComponentUtils.getLabel(firstItemInput, world);

            if(oldLabel != null) {
                // If the stored label is empty per method_7960, or equals the second stack per
                // class_1799.method_7973, the output is emptied at cost 0. For example, relabeling
                // with the same item yields nothing.
                if(oldLabel.method_7960() || class_1799.method_7973(oldLabel, secondItemInput)) {
                    ((AnvilScreenHandlerAccessor)this).getLevelCost().method_17404(0);
                    output.method_5447(0, class_1799.field_8037);
                    return;
                }
                DataComponentUtils.setLabel(outputItemStack, secondItemInput, server);
            }
            else {
                DataComponentUtils.setLabel(outputItemStack, secondItemInput, server);
            }
            

            // The name field applies on top of the label. For example, a named box with a diamond
            // in slot 1 and a cleared name field gives a diamond-labeled box with its field_49631
            // component removed.
            if(newItemName != null && !class_3544.method_57181(newItemName)) {
                outputItemStack.method_57379(class_9334.field_49631, class_2561.method_43470(newItemName));
            }
            else if(firstItemInput.method_57826(class_9334.field_49631)) {
                outputItemStack.method_57381(class_9334.field_49631);
            }
        }

        canTakeOutput = true;
        this.field_52566 = true;

        // Each result built here costs exactly 1 level.
        output.method_5447(0, outputItemStack);
        ((AnvilScreenHandlerAccessor)this).getLevelCost().method_17404(1);
    }

    /**
     * Because && binds tighter than ||, the result is true when method_56992 holds, or when
     * field_7520 is at least the cost and the cost is above 0. For example, with cost 1,
     * field_7520 0 and method_56992 false, the result is false. If canTakeOutput is false, the
     * original check runs.
     */
    @Inject(method = "canTakeOutput(Lnet/minecraft/entity/player/PlayerEntity;Z)Z", at = @At("HEAD"), cancellable = true)
    public void onCanTakeOutput(class_1657 player, boolean present, CallbackInfoReturnable<Boolean> cir) {
        if(canTakeOutput)
            cir.setReturnValue(player.method_56992() || player.field_7520 >= ((AnvilScreenHandlerAccessor)this).getLevelCost().method_17407() && ((AnvilScreenHandlerAccessor)this).getLevelCost().method_17407() > 0);
    }
}
