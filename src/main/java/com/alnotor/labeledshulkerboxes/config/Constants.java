/*
 * Holds a mutable global devMode flag that starts false.
 */
package com.alnotor.labeledshulkerboxes.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Constants {
    public static boolean devMode = false;
}
