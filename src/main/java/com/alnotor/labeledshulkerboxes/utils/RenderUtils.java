/*
 * Computes the client-side placement of a label item drawn on a shulker box: whether labels render
 * at all, and their scale, translation, rotation and depth offset for each display context. Each
 * value comes from the first source that applies, in a fixed order: the config screen's previewed
 * stack component, then DebugUtils values when debug mode targets this item, then the item's
 * CustomItemTransformation, then a hard-coded default. Display contexts are reduced to GUI,
 * FirstPersonHands or World perspectives. renderIso decides whether the fixed iso layout overrides
 * per-item values. All state read here is static, from ConfigScreen, ConfigManager and the client
 * config manager.
 */
package com.alnotor.labeledshulkerboxes.utils;

import com.alnotor.labeledshulkerboxes.LabeledShulkerBoxesClient;
import com.alnotor.labeledshulkerboxes.config.ConfigKey;
import com.alnotor.labeledshulkerboxes.config.ConfigManager;
import com.alnotor.labeledshulkerboxes.config.ConfigScreen;
import com.alnotor.labeledshulkerboxes.custom_transformations.CustomItemTransformation;
import com.alnotor.labeledshulkerboxes.custom_transformations.CustomItemTransformationMap;

import java.util.EnumSet;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_265;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

@Environment(value= EnvType.CLIENT)
public class RenderUtils {

    /**
     * True only when debug mode is on and this item's registry id equals the debug value
     * "itemIndex", so debug overrides affect one item at a time.
     */
    private static boolean isDebug(class_1792 labelItem) {
        return DebugUtils.debugMode() && class_7923.field_41178.method_10206(labelItem) == DebugUtils.getValue("itemIndex");
    }

    public static boolean isRenderingEnabled() {
        if (class_310.method_1551().field_1687 == null) {
            // no world loaded
            return true;
        }
        // Checked before the user setting, so labels stay off without server-side support even
        // when RENDER_LABELS is true; a missing RENDER_LABELS value counts as false.
        if (!ConfigManager.getModInstalledServerSide()) {
            return false;
        }
        if (!LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(ConfigKey.RENDER_LABELS, Boolean.class, false)) {
            return false;
        }
        return true;
    }

    /**
     * Iso mode wins with a fixed 0.7 in the GUI perspective or 0.5 otherwise, then a nonzero debug
     * value, then a nonzero custom scale, then the same defaults. Zero means unset and falls
     * through; e.g. GUI, not iso, not debug, custom scale 0 gives 0.7.
     */
    public static float getScale(class_811 itemDisplayContext, class_1792 labelItem) {
        boolean debug = isDebug(labelItem);
        CustomItemTransformation customTransformation = CustomItemTransformationMap.getItemTransformation(labelItem);
        boolean iso = renderIso(itemDisplayContext);
        CustomItemTransformation.Perspective perspective = displayContextToPerspective(itemDisplayContext);

        if (perspective.equals(CustomItemTransformation.Perspective.GUI)) {
            if (iso) {
                return 0.7f;
            }
            if (debug) {
                float scaleGUI = DebugUtils.getValue("scaleGUI");
                if (scaleGUI != 0) {
                    return scaleGUI;
                }
            }
            float scaleGUI = customTransformation.getScale(CustomItemTransformation.Perspective.GUI);
            if (scaleGUI != 0) {
                return scaleGUI;
            }
            return 0.7f;
        } else {
            if (iso) {
                return 0.5f;
            }
            if (debug) {
                float scaleWorld = DebugUtils.getValue("scaleWorld");
                if (scaleWorld != 0) {
                    return scaleWorld;
                }
            }
            // Perspective here is FirstPersonHands or World, so both share the debug key
            // scaleWorld but read separate custom scales.
            float scale = customTransformation.getScale(perspective);
            if (scale != 0) {
                return scale;
            }
            return 0.5f;
        }
    }

    /**
     * On the config screen, and only for field_4315, a boolean "iso" entry in the previewed
     * stack's component overrides the config value.
     */
    public static boolean renderIso(class_811 mode) {
        // Check if we are in the config screen and have an nbt component setting iso
        if (ConfigScreen.open && mode.equals(class_811.field_4315) && ConfigScreen.shulkerBoxItemStack != null) {
            class_9279 nbtComponent = ConfigScreen.shulkerBoxItemStack.method_58694(class_9334.field_49628);
            if (nbtComponent != null) {
                Optional<Boolean> iso = nbtComponent.method_57461().method_10577("iso");
                if (iso.isPresent()) {
                    return iso.get();
                }
            }
        }

        // Each other context maps to one of three config keys; a missing value defaults to "iso",
        // and any other stored string turns iso off.
        String configKey = switch (mode) {
            case field_4317 -> ConfigKey.LABEL_RENDERING_MODE_GUI;
            case field_4323, field_4320, field_4321, field_4322 -> ConfigKey.LABEL_RENDERING_MODE_HANDS;
            default -> ConfigKey.LABEL_RENDERING_MODE_WORLD;
        };
        return LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(configKey, String.class, "iso").equals("iso");
    }

    /**
     * The method_29998 test runs first, so any context passing it becomes FirstPersonHands before
     * the GUI check is reached.
     */
    private static CustomItemTransformation.Perspective displayContextToPerspective(class_811 itemDisplayContext) {
        if (itemDisplayContext.method_29998()) {
            return CustomItemTransformation.Perspective.FirstPersonHands;
        } else if (itemDisplayContext.equals(class_811.field_4317)) {
            return CustomItemTransformation.Perspective.GUI;
        } else {
            return CustomItemTransformation.Perspective.World;
        }
    }


    /**
     * In debug mode the key is built from the axis string uppercased, e.g. an axis string "x"
     * reads "translationOffsetXValue"; otherwise the custom translation for the mapped perspective
     * is used.
     */
    public static float getCustomTranslation(class_1792 labelItem, class_2350.class_2351 axis, CustomItemTransformation customItemTransformation, class_811 itemDisplayContext) {
        if (isDebug(labelItem)) {
            return DebugUtils.getValue(String.format("translationOffset%sValue", axis.method_15434().toUpperCase()));
        } else {
            CustomItemTransformation.Perspective perspective = displayContextToPerspective(itemDisplayContext);
            return customItemTransformation.getTranslation(axis, perspective);
        }
    }

    /**
     * Same lookup as getCustomTranslation, but with rotationOffset debug keys and the custom
     * rotation.
     */
    public static float getCustomRotation(class_1792 labelItem, class_2350.class_2351 axis, CustomItemTransformation customItemTransformation, class_811 itemDisplayContext) {
        if (isDebug(labelItem)) {
            return DebugUtils.getValue(String.format("rotationOffset%sValue", axis.method_15434().toUpperCase()));
        } else {
            CustomItemTransformation.Perspective perspective = displayContextToPerspective(itemDisplayContext);
            return customItemTransformation.getRotation(axis, perspective);
        }
    }

    /**
     * Debug value forceTreatAsBlock == 1 forces block treatment; items that are not class_1747 are
     * otherwise never blocks.
     */
    public static boolean isBlock(class_1792 labelItem, CustomItemTransformation customItemTransformation) {
        if (isDebug(labelItem) && DebugUtils.getValue("forceTreatAsBlock") == 1) {
            return true;
        }

        if (labelItem instanceof class_1747 blockItem) {
            // full-cube blocks are always treated as blocks; others follow their custom transformation
            if (blockItem.method_7711().method_9564().method_26234(class_310.method_1551().field_1687, new class_2338(0, 0, 0))) {
                return true;
            } else {
                return customItemTransformation.isTreatAsBlock();
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the Z offset that keeps the label off the surface. Iso mode returns a fixed 0.001,
     * and debug value calculateBoundingBoxOffset == 1 returns 0 before any shape math.
     */
    public static float getBlockModelZOffset(class_1792 labelItem, CustomItemTransformation customItemTransformation, float scale, class_811 displayContext, boolean isBlockItem) {
        if (renderIso(displayContext)) {
            return 0.001f;
        }
        if (isDebug(labelItem) && DebugUtils.getValue("calculateBoundingBoxOffset") == 1) {
            return 0;
        }

        // Debug value forceTreatAsBlock == 0 sends block items to the non-block branch, the
        // counterpart of isBlock's override for value 1.
        if (labelItem instanceof class_1747 && isBlockItem && !(isDebug(labelItem) && DebugUtils.getValue("forceTreatAsBlock") == 0)) {
            if (!customItemTransformation.shouldCalculateDynamicBlockOffset()) {
                return 0;
            }

            // Shape is queried at the origin as in isBlock; a null or empty shape leaves the
            // offset at 0.
            class_265 shape = ((class_1747) labelItem).method_7711().method_9564().method_26220(class_310.method_1551().field_1687, new class_2338(0, 0, 0));

            float translationZ = 0;
            if (shape != null && !shape.method_1110()) {
                class_238 boundingBox = shape.method_1107();
                if (boundingBox != null /* Not totally sure whether bounding box can ever be null, but this will safeguard against NPE */) {
                    // Translate this item backward so our item is not sticking out of the block
                    translationZ -= (float) (boundingBox.method_17941() * scale) / 2;
                    translationZ += 1f / 32; // Move the rendering slightly away from the block
                }
            }
            return translationZ;
        } else {
            // Default forward offset for non-block items
            return 1f / 64;
        }
    }

    /**
     * Axis field_11048 gives -0.5 for facings field_11043 or field_11034; field_11052 gives -0.5
     * for every facing except field_11036; field_11051 gives 1.0 for field_11036, field_11035 or
     * field_11034, else 0.0. Every case that does not return falls through to 0.5.
     */
    public static float getInitialTranslation(class_2350.class_2351 axis, class_2350 blockFacing, @Nullable class_2350 labelFacing) {
        if (axis.equals(class_2350.class_2351.field_11048)) {
            if (EnumSet.of(class_2350.field_11043, class_2350.field_11034).contains(blockFacing)) {
                return -0.5f;
            }
        } else if (axis.equals(class_2350.class_2351.field_11052)) {
            if (!EnumSet.of(class_2350.field_11036).contains(blockFacing)) {
                return -0.5f;
            }
        } else if (axis.equals(class_2350.class_2351.field_11051)) {
            if (EnumSet.of(class_2350.field_11036, class_2350.field_11035, class_2350.field_11034).contains(blockFacing)) {
                return 1.0f;
            } else {
                return 0.0f;
            }
        }

        return 0.5f;
    }

    /**
     * Reads the same component that renderIso checks, returning null when there is no previewed
     * stack or it lacks the component.
     */
    public static class_2487 getConfigScreenItemStackNbtComponent() {
        if (ConfigScreen.shulkerBoxItemStack == null) {
            return null;
        }
        class_9279 nbt = ConfigScreen.shulkerBoxItemStack.method_58694(class_9334.field_49628);
        if (nbt == null) {
            return null;
        }
        return nbt.method_57461();
    }
}
