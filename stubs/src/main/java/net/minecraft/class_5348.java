// Stand-in for Minecraft's StringVisitable (net.minecraft.text.StringVisitable): text as a plain string.
package net.minecraft;

public interface class_5348 {
    String getString();

    static class_5348 method_29431(String text, class_2583 style) {
        return () -> text;
    }
}
