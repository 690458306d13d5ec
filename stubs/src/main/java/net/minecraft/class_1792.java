// Stand-in for Minecraft's Item (net.minecraft.item.Item): identified by its registry id.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Names come from the registry path with each underscore-separated word capitalized, so oak_planks
 * gives "Oak Planks", not a translated name.
 */
public class class_1792 implements class_1935 {
    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_2561 method_7848() {
        String path = class_7923.field_41178.method_10221(this).path();
        return class_2561.method_43470(Arrays.stream(path.split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1)).collect(Collectors.joining(" ")));
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
