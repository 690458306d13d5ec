// Stand-in for Minecraft's Registry (net.minecraft.registry.Registry): ids, raw ids and a codec by id.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Unlike Minecraft's registries, this one never freezes, so entries can be added at any time; raw
 * ids are positions found by a linear indexOf.
 */
public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final List<T> rawIds = new ArrayList<>();
    private final Codec<T> codec = Codec.STRING.comapFlatMap(id -> {
        T value = byId.get(class_2960.method_60654(id));
        return value != null ? DataResult.success(value) : DataResult.error("Unknown registry key: " + id);
    }, value -> String.valueOf(ids.get(value)));

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        registry.ids.put(entry, id);
        registry.rawIds.add(entry);
        return entry;
    }

    public T method_63535(class_2960 id) {
        return byId.get(id);
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    public int method_10206(T entry) {
        return rawIds.indexOf(entry);
    }

    public Stream<T> method_10220() {
        return rawIds.stream();
    }

    public Codec<T> method_39673() {
        return codec;
    }
}
