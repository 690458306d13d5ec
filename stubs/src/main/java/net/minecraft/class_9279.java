// Stand-in for Minecraft's NbtComponent (net.minecraft.component.type.NbtComponent): custom NBT data on a stack.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class class_9279 {
    public static final Codec<class_9279> field_49303 = new Codec<>() {
        @Override
        public <T> DataResult<class_9279> parse(DynamicOps<T> ops, T input) {
            // The input must already be an NBT compound, and encoding returns one whatever the ops
            // are, where the real codec converts through those ops.
            return input instanceof class_2487 nbt ? DataResult.success(method_57456(nbt)) : DataResult.error("Not a compound: " + input);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_9279 input) {
            return DataResult.success((T) input.method_57461());
        }
    };

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    public static class_9279 method_57456(class_2487 nbt) {
        return new class_9279(nbt.method_10707());
    }

    public class_2487 method_57461() {
        return nbt.method_10707();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_9279 component && component.nbt.equals(nbt);
    }

    @Override
    public int hashCode() {
        return nbt.hashCode();
    }
}
