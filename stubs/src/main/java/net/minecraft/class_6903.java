// Stand-in for Minecraft's RegistryOps (net.minecraft.registry.RegistryOps): DynamicOps that also carry the registries.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;

public class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    /**
     * The registries are stored but never read here, while the game's registry ops use them to
     * look up registry entries while encoding and decoding.
     */
    private final class_7225.class_7874 registries;

    private class_6903(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        this.delegate = delegate;
        this.registries = registries;
    }

    public static <T> class_6903<T> method_46632(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        return new class_6903<>(delegate, registries);
    }

    @Override
    public T createString(String value) {
        return delegate.createString(value);
    }

    @Override
    public DataResult<String> getStringValue(T input) {
        return delegate.getStringValue(input);
    }

    @Override
    public T createNumeric(Number value) {
        return delegate.createNumeric(value);
    }

    @Override
    public DataResult<Number> getNumberValue(T input) {
        return delegate.getNumberValue(input);
    }

    @Override
    public T createMap(Map<String, T> entries) {
        return delegate.createMap(entries);
    }

    @Override
    public DataResult<Map<String, T>> getMap(T input) {
        return delegate.getMap(input);
    }
}
