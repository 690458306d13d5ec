// Stand-in for Minecraft's Property (net.minecraft.screen.Property): an int synced to the screen.
package net.minecraft;

public class class_3915 {
    private int value;

    public int method_17407() {
        return value;
    }

    public void method_17404(int value) {
        this.value = value;
    }
}
