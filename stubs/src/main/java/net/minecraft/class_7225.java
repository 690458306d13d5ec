// Stand-in for Minecraft's RegistryWrapper (net.minecraft.registry.RegistryWrapper) and its WrapperLookup.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public interface class_7225 {
    interface class_7874 {
        class_7874 BUILTIN = new class_7874() {};

        default <T> class_6903<T> method_57093(DynamicOps<T> delegate) {
            return class_6903.method_46632(delegate, this);
        }
    }
}
