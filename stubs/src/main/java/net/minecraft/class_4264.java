// Stand-in for Minecraft's PressableWidget (net.minecraft.client.gui.widget.PressableWidget): a click presses it.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Flat gray fills stand in for Minecraft's button sprites and turn lighter on hover.
        context.method_25294(method_46426(), method_46427(), method_46426() + width, method_46427() + height, hovered ? 0xFF606060 : 0xFF404040);
        method_49605(context, class_310.method_1551().field_1772, method_25369(), method_46426() + width / 2,
                method_46426(), method_46427(), method_46426() + width, method_46427() + height, 0xFFFFFFFF);
    }
}
