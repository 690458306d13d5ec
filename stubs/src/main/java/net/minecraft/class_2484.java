// Stand-in for Minecraft's SkullBlock (net.minecraft.block.SkullBlock).
package net.minecraft;

public class class_2484 extends class_2248 {
    public class_2484(class_238 shape) {
        super(shape);
    }
}
