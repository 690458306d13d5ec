// Stand-in for Minecraft's AbstractNbtNumber (net.minecraft.nbt.AbstractNbtNumber): one class for byte, int and float tags.
package net.minecraft;

public record class_2514(Number value) implements class_2520 {
    @Override
    public class_2520 method_10707() {
        return this;
    }

    @Override
    public String toString() {
        return value instanceof Byte ? value + "b" : value instanceof Float ? value + "f" : String.valueOf(value);
    }
}
