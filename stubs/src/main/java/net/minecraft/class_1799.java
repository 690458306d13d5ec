// Stand-in for Minecraft's ItemStack (net.minecraft.item.ItemStack): an item, a count and its components.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds a plain component map with no item defaults, so method_57353 and lookups see only
 * components set on this stack, unlike Minecraft's default-plus-patch map. The codec does not
 * reject air or out-of-range counts, and it turns a non-numeric count into 1 where Minecraft
 * reports an error.
 */
public final class class_1799 {
    private static final Logger field_8033 = LoggerFactory.getLogger(class_1799.class);
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    // {id: "namespace:path", count: N, components: {...}}
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(fields -> {
                if (!fields.containsKey("id")) {
                    return DataResult.error("No key id in " + input);
                }
                return class_7923.field_41178.method_39673().parse(ops, fields.get("id")).flatMap(item -> {
                    int count = fields.containsKey("count") ? ops.getNumberValue(fields.get("count")).map(Number::intValue).result().orElse(1) : 1;
                    DataResult<class_9323> components = fields.containsKey("components")
                            ? class_9323.field_50234.parse(ops, fields.get("components")) : DataResult.success(class_9323.field_49584);
                    return components.map(map -> {
                        class_1799 stack = new class_1799(item, count);
                        stack.components.putAll(map.values());
                        return stack;
                    });
                });
            });
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            return class_9323.field_50234.encodeStart(ops, stack.method_57353()).map(components -> {
                Map<String, T> fields = new LinkedHashMap<>();
                fields.put("id", ops.createString(stack.item.toString()));
                fields.put("count", ops.createNumeric(stack.count));
                fields.put("components", components);
                return ops.createMap(fields);
            });
        }
    };

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? class_1802.field_8162 : item.method_8389();
        this.count = count;
    }

    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        return field_24671.parse(registries.method_57093(class_2509.field_11560), nbt)
                .resultOrPartial(error -> field_8033.error("Tried to load invalid item: '{}'", error));
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean method_7973(class_1799 left, class_1799 right) {
        if (left.method_7960() || right.method_7960()) {
            return left.method_7960() && right.method_7960();
        }
        return left.item == right.item && left.count == right.count && left.components.equals(right.components);
    }

    public class_2561 method_7964() {
        class_2561 customName = method_57824(class_9334.field_49631);
        return customName != null ? customName : item.method_7848();
    }

    public class_9323 method_57353() {
        return class_9323.method_57827().method_57839(new class_9323(components)).method_57838();
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T method_58694(class_9331<? extends T> type) {
        return method_57824(type);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.remove(type);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
