// Stand-in for Minecraft's Window (net.minecraft.client.util.Window): a fixed scaled size.
package net.minecraft;

public class class_1041 {
    public int method_4486() {
        return 480;
    }

    public int method_4502() {
        return 270;
    }
}
