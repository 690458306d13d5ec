// Stand-in for Minecraft's LootWorldContext (net.minecraft.loot.context.LootWorldContext) and its Builder.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    public static class class_8568 {
        private final class_3218 world;
        private final Map<class_169<?>, Object> parameters = new HashMap<>();

        public class_8568(class_3218 world) {
            this.world = world;
        }

        public <T> class_8568 method_51874(class_169<T> parameter, T value) {
            parameters.put(parameter, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> T method_51876(class_169<T> parameter) {
            // A parameter that was never added gives null in this stub, while the game's builder
            // throws for it.
            return (T) parameters.get(parameter);
        }

        public class_3218 method_51870() {
            return world;
        }
    }
}
