// Stand-in for Minecraft's Text (net.minecraft.text.Text).
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, null);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key);
    }

    static class_2561 method_30163(String text) {
        return method_43470(text);
    }

    default class_2583 method_10866() {
        // Every text reports the empty style in this stub, while the game's text returns whatever
        // style was set on it.
        return class_2583.field_24360;
    }
}
