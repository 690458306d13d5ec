// Stand-in for DataFixerUpper's DynamicOps (not served by any registry): builds and reads one serialized format.
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T createString(String value);

    DataResult<String> getStringValue(T input);

    T createNumeric(Number value);

    DataResult<Number> getNumberValue(T input);

    T createMap(Map<String, T> entries);

    DataResult<Map<String, T>> getMap(T input);
}
