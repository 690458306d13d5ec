// Stand-in for Minecraft's Screen (net.minecraft.client.gui.screen.Screen): drawables, children, focus and clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068, class_364 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    // First show: size, init, then the initial focus.
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
        method_56131();
    }

    protected void method_25426() {
    }

    protected void method_56131() {
    }

    protected void method_48265(class_364 element) {
        method_25395(element);
    }

    public List<class_364> method_25396() {
        return children;
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T drawableElement) {
        drawables.add(drawableElement);
        children.add(drawableElement);
        return drawableElement;
    }

    protected <T extends class_4068> T method_37060(T drawable) {
        drawables.add(drawable);
        return drawable;
    }

    public void method_25395(class_364 element) {
        if (focused != null) {
            focused.method_25365(false);
        }
        focused = element;
        if (element != null) {
            element.method_25365(true);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                // No dragging starts after a left click here, unlike Minecraft's parent element,
                // which sets dragging for button 0.
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Only the drawables are painted, whereas Minecraft's screen paints its background before
        // them.
        for (class_4068 drawable : List.copyOf(drawables)) {
            drawable.method_25394(context, mouseX, mouseY, deltaTicks);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    @Override
    public boolean method_25370() {
        return true;
    }

    @Override
    public void method_25365(boolean focused) {
    }
}
