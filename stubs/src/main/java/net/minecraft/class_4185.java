// Stand-in for Minecraft's ButtonWidget (net.minecraft.client.gui.widget.ButtonWidget).
package net.minecraft;

public class class_4185 extends class_4264 {
    public static final class_7841 field_40754 = text -> text;
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        // The narration supplier is ignored here, while the game's button keeps it to build its
        // narration.
        this.onPress = onPress;
    }

    @Override
    public void method_25306() {
        onPress.onPress(this);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    @FunctionalInterface
    public interface class_7841 {
        class_2561 createNarrationMessage(class_2561 text);
    }
}
