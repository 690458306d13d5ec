// Stand-in for Minecraft's ShulkerBoxBlockEntity (net.minecraft.block.entity.ShulkerBoxBlockEntity): its lid openness.
package net.minecraft;

public class class_2627 extends class_2586 {
    private float field_12056;

    public class_2627(class_2338 pos, class_2680 state) {
        super(class_2591.field_11896, pos, state);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
    }

    // Opens (data > 0) or closes the lid, as a block event does once the animation has run.
    public boolean method_11004(int type, int data) {
        field_12056 = data > 0 ? 1 : 0;
        return true;
    }

    public float method_11312(float tickProgress) {
        return field_12056;
    }
}
