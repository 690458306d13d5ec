// Stand-in for Minecraft's Property (net.minecraft.state.property.Property).
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
    private final String name;

    public class_2769(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // This gives only the name, while the game's property also prints its value class and
        // allowed values.
        return name;
    }
}
