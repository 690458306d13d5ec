// Stand-in for Minecraft's BlockEntity (net.minecraft.block.entity.BlockEntity): position, state, world and components.
package net.minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_2586 {
    private static final Logger field_11868 = LoggerFactory.getLogger(class_2586.class);
    private final class_2591<?> field_11864;
    protected final class_2338 field_11867;
    protected class_2680 field_11866;
    protected class_1937 field_11863;
    private class_9323 field_50172 = class_9323.field_49584;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.field_11864 = type;
        // The position is stored exactly as passed, while the game's block entity stores an
        // immutable copy of it.
        this.field_11867 = pos;
        this.field_11866 = state;
    }

    public class_2591<?> method_11017() {
        return field_11864;
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return field_11866;
    }

    public class_1937 method_10997() {
        return field_11863;
    }

    public void method_31662(class_1937 world) {
        this.field_11863 = world;
    }

    public class_9323 method_58693() {
        return field_50172;
    }

    public void method_58684(class_9323 components) {
        this.field_50172 = components;
    }

    public <T> T method_58694(class_9331<T> type) {
        return field_50172.method_57829(type);
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    // Reads components (keeping none if they fail to parse), then the block entity's own data.
    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) {
        method_11014(nbt, registries);
        field_50172 = nbt.method_10562("components").map(components -> class_9323.field_50234
                .parse(registries.method_57093(class_2509.field_11560), components)
                .resultOrPartial(error -> field_11868.error("Failed to read value {}: {}", components, error))
                .orElse(class_9323.field_49584)).orElse(class_9323.field_49584);
    }

    public final class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        if (!field_50172.method_57837()) {
            nbt.method_10566("components", class_9323.field_50234.encodeStart(registries.method_57093(class_2509.field_11560), field_50172).getOrThrow());
        }
        return nbt;
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    public class_2596<class_2602> method_38235() {
        return null;
    }
}
