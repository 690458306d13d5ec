// Stand-in for Minecraft's Element (net.minecraft.client.gui.Element).
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    boolean method_25370();

    void method_25365(boolean focused);
}
