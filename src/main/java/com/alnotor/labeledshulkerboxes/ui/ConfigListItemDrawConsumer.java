package com.alnotor.labeledshulkerboxes.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Custom drawing functional interface. The drawing is done in local coordinates,
 * relative to the top-left corner of the layout item's content area.
 *
 * @param <T> Draw context
 * @param <U> Width
 * @param <V> Height
 * @param <W> Delta Time
 */
@Environment(EnvType.CLIENT)
@FunctionalInterface
public interface ConfigListItemDrawConsumer<T, U, V, W> {
    /**
     * LayoutItem passes its full width and height here, not the size left after padding.
     */
    void accept(T t, U u, V v, W w);
}
