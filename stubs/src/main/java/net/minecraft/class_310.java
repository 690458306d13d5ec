// Stand-in for Minecraft's MinecraftClient (net.minecraft.client.MinecraftClient): window, screen, world and renderers.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final class_918 itemRenderer = new class_918();
    private final class_10442 itemModelManager = new class_10442();
    private final class_4599 bufferBuilders = new class_4599();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        // A null screen is just stored here, while the game's client removes the previous screen
        // and shows the title screen when no world is loaded.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public void method_63588(Runnable task) {
        task.run();
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public class_10442 method_65386() {
        return itemModelManager;
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }
}
