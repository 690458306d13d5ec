// Stand-in for Minecraft's Items (net.minecraft.item.Items): the items that the mod and its tests name.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = item("air", new class_1792());
    public static final class_1792 field_8477 = item("diamond", new class_1792());
    public static final class_1792 field_8255 = item("spyglass", new class_1792());
    public static final class_1792 STONE = block(class_2246.STONE);
    public static final class_1792 field_8583 = block(class_2246.OAK_LOG);
    public static final class_1792 field_8712 = block(class_2246.DRAGON_HEAD);
    public static final class_1792 field_8749 = block(class_2246.SNOW);
    public static final class_1792 field_8782 = block(class_2246.field_10535);
    public static final class_1792 GRASS_BLOCK = block(class_2246.field_10219);
    public static final class_1792 OAK_STAIRS = block(class_2246.OAK_STAIRS);
    public static final class_1792 OAK_FENCE = block(class_2246.OAK_FENCE);
    public static final class_1792 field_8722 = block(class_2246.WHITE_SHULKER_BOX);
    public static final class_1792 RED_SHULKER_BOX = block(class_2246.field_10199);
    public static final class_1792 GREEN_SHULKER_BOX = block(class_2246.field_10203);
    public static final class_1792 BLUE_SHULKER_BOX = block(class_2246.field_10068);

    private static class_1792 item(String id, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60654(id), item);
    }

    private static class_1792 block(class_2248 block) {
        return item(class_7923.field_41175.method_10221(block).path(), new class_1747(block));
    }
}
