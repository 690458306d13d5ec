// Stand-in for Minecraft's LivingEntity (net.minecraft.entity.LivingEntity).
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_1309(class_1937 world) {
        super(world);
    }

    public boolean method_56992() {
        return false;
    }
}
