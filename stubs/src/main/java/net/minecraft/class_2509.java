// Stand-in for Minecraft's NbtOps (net.minecraft.nbt.NbtOps): DynamicOps over NBT elements.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    @Override
    public class_2520 createString(String value) {
        return class_2519.method_23256(value);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 string ? DataResult.success(string.value()) : DataResult.error("Not a string: " + input);
    }

    @Override
    public class_2520 createNumeric(Number value) {
        return new class_2514(value);
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2514 number ? DataResult.success(number.value()) : DataResult.error("Not a number: " + input);
    }

    @Override
    public class_2520 createMap(Map<String, class_2520> entries) {
        class_2487 compound = new class_2487();
        entries.forEach(compound::method_10566);
        return compound;
    }

    @Override
    public DataResult<Map<String, class_2520>> getMap(class_2520 input) {
        if (!(input instanceof class_2487 compound)) {
            return DataResult.error("Not a map: " + input);
        }
        Map<String, class_2520> entries = new LinkedHashMap<>();
        compound.method_10541().forEach(key -> entries.put(key, compound.method_10580(key)));
        return DataResult.success(entries);
    }
}
