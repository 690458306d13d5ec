// Stand-in for Minecraft's ClickableWidget (net.minecraft.client.gui.widget.ClickableWidget): bounds, hover, focus.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_6379 {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private class_2561 message;
    protected boolean hovered;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        hovered = method_25405(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, deltaTicks);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks);

    protected static void method_49605(class_332 context, class_327 textRenderer, class_2561 text, int centerX, int startX, int startY, int endX, int endY, int color) {
        int width = textRenderer.method_27525(text);
        // Text wider than the box is pinned to its left edge and clipped, where Minecraft scrolls
        // it sideways over time.
        int textX = width > endX - startX ? startX : centerX - width / 2;
        int textY = (startY + endY - textRenderer.field_2000) / 2 + 1;
        context.method_44379(startX, startY, endX, endY);
        context.drawText(textRenderer, text.getString(), textX, textY, color);
        context.method_44380();
    }

    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // There is no active or visible check and no click sound here, unlike Minecraft, which
        // ignores hidden or inactive widgets and plays the button sound first.
        if (button != 0 || !method_25405(mouseX, mouseY)) {
            return false;
        }
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public boolean method_49606() {
        return hovered;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public class_2561 method_25369() {
        return message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    public void method_53533(int height) {
        this.height = height;
    }
}
