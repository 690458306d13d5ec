// Stand-in for Minecraft's MutableText (net.minecraft.text.MutableText): a literal or a translation key.
package net.minecraft;

import java.util.Objects;

public final class class_5250 implements class_2561 {
    private final String literal;
    private final String key;

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    @Override
    public String getString() {
        return literal != null ? literal : class_2477.method_10517().method_4679(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_5250 text && Objects.equals(text.literal, literal) && Objects.equals(text.key, key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key);
    }

    @Override
    public String toString() {
        // This gives the plain string, while the game's mutable text prints its content, style and
        // siblings.
        return getString();
    }
}
