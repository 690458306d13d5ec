// Stand-in for Minecraft's NbtCompound (net.minecraft.nbt.NbtCompound) with the 1.21.5 getters.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public void method_10569(String key, int value) {
        entries.put(key, new class_2514(value));
    }

    public void method_10548(String key, float value) {
        // The float goes into the shared number tag, while the game's compound stores a separate
        // float tag for it.
        entries.put(key, new class_2514(value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new class_2514((byte) (value ? 1 : 0)));
    }

    private Optional<Number> number(String key) {
        return entries.get(key) instanceof class_2514 number ? Optional.of(number.value()) : Optional.empty();
    }

    public Optional<Boolean> method_10577(String key) {
        return number(key).map(n -> n.byteValue() != 0);
    }

    public Optional<Float> method_10583(String key) {
        return number(key).map(Number::floatValue);
    }

    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof class_2519 string ? Optional.of(string.value()) : Optional.empty();
    }

    public Optional<class_2487> method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? Optional.of(compound) : Optional.empty();
    }

    public class_2487 method_68568(String key) {
        return method_10562(key).orElseGet(class_2487::new);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public boolean method_33133() {
        return entries.isEmpty();
    }

    @Override
    public class_2487 method_10707() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.method_10707()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && compound.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Keys are never quoted here, while the game's text output puts quotes around keys that
        // hold characters outside its plain set.
        return entries.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }
}
