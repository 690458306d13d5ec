/*
 * String keys shared by ConfigManager's option map and the saved JSON file; each value is both a
 * map key and a JSON property name, so changing a value leaves a setting stored under the old name
 * unread.
 */
package com.alnotor.labeledshulkerboxes.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ConfigKey
{
    public static final String RENDER_LABELS = "renderLabels";
    public static final String RENDER_FLAT = "renderFlat";
    public static final String RENDER_FLAT_LARGE = "renderFlatLarge";
    public static final String ROTATE_LABEL = "rotateLabel";
    public static final String LABEL_RENDERING_MODE_HANDS = "labelRenderingModeHands";
    public static final String LABEL_RENDERING_MODE_GUI = "labelRenderingModeGUI";
    public static final String LABEL_RENDERING_MODE_WORLD = "labelRenderingModeWorld";
}
