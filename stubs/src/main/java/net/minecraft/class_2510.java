// Stand-in for Minecraft's StairsBlock (net.minecraft.block.StairsBlock).
package net.minecraft;

public class class_2510 extends class_2248 {
    public class_2510(class_238 shape) {
        super(shape);
    }
}
