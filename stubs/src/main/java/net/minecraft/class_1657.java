// Stand-in for Minecraft's PlayerEntity (net.minecraft.entity.player.PlayerEntity): levels and creative mode.
package net.minecraft;

public class class_1657 extends class_1309 {
    public int field_7520;
    private final boolean creative;

    public class_1657(class_1937 world, boolean creative) {
        super(world);
        this.creative = creative;
    }

    @Override
    public boolean method_56992() {
        return creative;
    }
}
