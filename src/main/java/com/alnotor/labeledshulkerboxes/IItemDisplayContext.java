/*
 * Client-only interface with no-op defaults: the marking method does nothing and the query returns
 * false unless an implementing class overrides both.
 */
package com.alnotor.labeledshulkerboxes;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface IItemDisplayContext
{
    default void labeled_shulker_boxes$renderingFromConfigScreen()
    {
    }

    default boolean labeled_shulker_boxes$isRenderingFromConfigScreen()
    {
        return false;
    }
}
