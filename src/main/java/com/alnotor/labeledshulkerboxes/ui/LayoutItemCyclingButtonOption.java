/*
 * Pairs a string value with the text shown for it, client-side only.
 */
package com.alnotor.labeledshulkerboxes.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public record LayoutItemCyclingButtonOption(String value, class_2561 label) {
}
