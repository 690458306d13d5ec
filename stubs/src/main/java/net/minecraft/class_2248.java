// Stand-in for Minecraft's Block (net.minecraft.block.Block): a shape, a default state and its item.
package net.minecraft;

import java.util.List;

/**
 * method_9560 always drops one stack of this block and ignores the loot builder, unlike Minecraft,
 * which rolls the block's loot table.
 */
public class class_2248 implements class_1935 {
    final class_238 shape;
    class_1792 item;
    protected class_2680 defaultState;

    public class_2248() {
        this(null);
    }

    public class_2248(class_238 shape) {
        this.shape = shape;
        this.defaultState = new class_2680(this, java.util.Map.of());
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public class_1792 method_8389() {
        return item;
    }

    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        return List.of(new class_1799(this));
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41175.method_10221(this));
    }
}
