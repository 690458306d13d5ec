// Stand-in for Minecraft's AnvilBlock (net.minecraft.block.AnvilBlock).
package net.minecraft;

public class class_2199 extends class_2248 {
    public class_2199(class_238 shape) {
        super(shape);
    }
}
