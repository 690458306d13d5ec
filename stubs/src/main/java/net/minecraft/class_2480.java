// Stand-in for Minecraft's ShulkerBoxBlock (net.minecraft.block.ShulkerBoxBlock): facing, and it drops its box item.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_2480 extends class_2248 {
    public static final class_2754<class_2350> field_11496 = new class_2754<>("facing");

    public class_2480() {
        defaultState = new class_2680(this, Map.of(field_11496, class_2350.field_11036));
    }

    /**
     * Always one bare box, ignoring the builder; Minecraft's drops keep the box contents.
     */
    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        return List.of(new class_1799(this));
    }
}
