// Stand-in for Minecraft's BlockState (net.minecraft.block.BlockState): a block with property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2680 {
    private static final class_238 FULL_CUBE = new class_238(0, 0, 0, 1, 1, 1);
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        T value = (T) values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return value;
    }

    /**
     * This adds the property to a fresh copy without any check, unlike Minecraft, which throws for
     * a property the block lacks and returns a cached shared state.
     */
    public <T extends Comparable<T>> class_2680 method_11657(class_2769<T> property, T value) {
        Map<class_2769<?>, Comparable<?>> copy = new HashMap<>(values);
        copy.put(property, value);
        return new class_2680(block, copy);
    }

    public boolean method_26234(class_1922 world, class_2338 pos) {
        return block.shape == null;
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return new class_265(block.shape == null ? FULL_CUBE : block.shape);
    }
}
