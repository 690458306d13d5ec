/*
 * Holds per-perspective render adjustments for an item: a translation and a rotation for each
 * axis, one scale, and two flags. The setters return this, so instances are built by chaining
 * calls. Each axis/perspective cell keeps only the last value written to it. A later call with a
 * null perspective therefore overwrites every column of that row, while a specific perspective set
 * after a null one overrides just its own cell. The getters read the cells back by enum ordinal.
 */
package com.alnotor.labeledshulkerboxes.custom_transformations;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class CustomItemTransformation
{
    @Environment(EnvType.CLIENT)
    public enum Perspective
    {
        GUI,
        FirstPersonHands,
        World,
    }

    /**
     * Starts true and is changed only through enableDynamicBlockOffsetCalculation and
     * disableDynamicBlockOffsetCalculation.
     */
    boolean calculateDynamicBlockOffset;
    /**
     * Starts false and can only be turned on, through treatAsBlock().
     */
    boolean treatAsBlock;
    /**
     * Indexed as [axis ordinal][perspective ordinal]. The fixed size of 3 must cover every
     * Perspective constant, or set's loop over Perspective.values() runs past the end of the row.
     */
    private  final float[][] translations;
    private  final float[][] rotations;
    private  final float[] scales;

    public CustomItemTransformation()
    {
        calculateDynamicBlockOffset = true;
        treatAsBlock = false;
        // Java zero-fills all three arrays, so any cell that is never set reads back as 0.
        this.translations = new float[3][3];
        this.rotations = new float[3][3];
        this.scales = new float[3];
    }

    private float get(float[][] transformationArray, class_2350.class_2351 axis, Perspective perspective)
    {
        // Both ordinals index straight into the array, so any ordinal above 2 throws
        // ArrayIndexOutOfBoundsException. Unlike set, this method throws NullPointerException when
        // perspective is null.
        return transformationArray[axis.ordinal()][perspective.ordinal()];
    }

    // A null perspective applies the value to every perspective
    private CustomItemTransformation set(float[][] transformationArray, class_2350.class_2351 axis, @Nullable Perspective perspective, float value)
    {
        if (perspective == null)
        {
            // Writes the same value into each perspective column of the axis row. For example,
            // translation(axis, null, 0.1875f) followed by translation(axis, GUI, 0.28125f) leaves
            // GUI at 0.28125 and the other two perspectives at 0.1875.
            for (int i = 0; i < Perspective.values().length; i++)
            {
                transformationArray[axis.ordinal()][i] = value;
            }
        }
        else
        {
            transformationArray[axis.ordinal()][perspective.ordinal()] = value;
        }

        return this;
    }

    //Translation
    public float getTranslation(class_2350.class_2351 axis, Perspective perspective)
    {
        return get(translations, axis, perspective);
    }

    public CustomItemTransformation translation(class_2350.class_2351 axis, @Nullable Perspective perspective, float value)
    {
        return set(translations, axis, perspective, value);
    }

    //Rotation
    public float getRotation(class_2350.class_2351 axis, Perspective perspective)
    {
        return get(rotations, axis, perspective);
    }

    public CustomItemTransformation rotation(class_2350.class_2351 axis, @Nullable Perspective perspective, float value)
    {
        return set(rotations, axis, perspective, value);
    }

    //Scale
    public float getScale(Perspective perspective)
    {
        return scales[perspective.ordinal()];
    }

    public CustomItemTransformation scale(@Nullable Perspective perspective, float value)
    {
        // Applies the same rule as set, where null means every perspective, to the one-dimensional
        // scales array, which has no axis.
        if (perspective == null)
        {
            for (int i = 0; i < Perspective.values().length; i++)
            {
                scales[i] = value;
            }
        }
        else
        {
            scales[perspective.ordinal()] = value;
        }

        return this;
    }

    public CustomItemTransformation treatAsBlock()
    {
        treatAsBlock = true;
        return this;
    }

    public boolean isTreatAsBlock()
    {
        return treatAsBlock;
    }

    public boolean shouldCalculateDynamicBlockOffset()
    {
        return calculateDynamicBlockOffset;
    }

    public CustomItemTransformation enableDynamicBlockOffsetCalculation()
    {
        calculateDynamicBlockOffset = true;
        return this;
    }

    public CustomItemTransformation disableDynamicBlockOffsetCalculation()
    {
        calculateDynamicBlockOffset = false;
        return this;
    }
}
