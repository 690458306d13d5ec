// Stand-in for Minecraft's ComponentMap (net.minecraft.component.ComponentMap) and its codec by component id.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds component values in an unmodifiable, insertion-ordered map that is filled through the
 * class_9324 builder and encoded by field_50234 as a map from each type's registry id to that
 * type's codec output. Unlike the real ComponentMap, which is an interface, this stub is a single
 * concrete class.
 */
public class class_9323 {
    public static final class_9323 field_49584 = new class_9323(Map.of());
    public static final Codec<class_9323> field_50234 = new Codec<>() {
        @Override
        public <T> DataResult<class_9323> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(entries -> {
                Map<class_9331<?>, Object> values = new LinkedHashMap<>();
                for (Map.Entry<String, T> entry : entries.entrySet()) {
                    class_9331<?> type = class_7923.field_49658.method_63535(class_2960.method_60654(entry.getKey()));
                    if (type == null) {
                        return DataResult.error("Unknown component type: " + entry.getKey());
                    }
                    DataResult<?> value = type.method_57875().parse(ops, entry.getValue());
                    if (!value.isSuccess()) {
                        return DataResult.error("Failed to parse " + entry.getKey() + ": " + value.errorMessage().get());
                    }
                    values.put(type, value.getOrThrow());
                }
                return DataResult.success(new class_9323(values));
            });
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_9323 input) {
            Map<String, T> entries = new LinkedHashMap<>();
            for (Map.Entry<class_9331<?>, Object> entry : input.values.entrySet()) {
                DataResult<T> value = encode(ops, entry.getKey(), entry.getValue());
                if (!value.isSuccess()) {
                    return value;
                }
                entries.put(entry.getKey().toString(), value.getOrThrow());
            }
            return DataResult.success(ops.createMap(entries));
        }

        @SuppressWarnings("unchecked")
        private <T, V> DataResult<T> encode(DynamicOps<T> ops, class_9331<V> type, Object value) {
            return type.method_57875().encodeStart(ops, (V) value);
        }
    };

    private final Map<class_9331<?>, Object> values;

    class_9323(Map<class_9331<?>, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static class_9324 method_57827() {
        return new class_9324();
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57829(class_9331<? extends T> type) {
        return (T) values.get(type);
    }

    public boolean method_57837() {
        return values.isEmpty();
    }

    Map<class_9331<?>, Object> values() {
        return values;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_9323 map && map.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    public static class class_9324 {
        private final Map<class_9331<?>, Object> values = new LinkedHashMap<>();

        public <T> class_9324 method_57840(class_9331<T> type, T value) {
            if (value == null) {
                values.remove(type);
            } else {
                values.put(type, value);
            }
            return this;
        }

        public class_9324 method_57839(class_9323 map) {
            values.putAll(map.values);
            return this;
        }

        public class_9323 method_57838() {
            return new class_9323(values);
        }
    }
}
