// Stand-in for Minecraft's Blocks (net.minecraft.block.Blocks): the blocks that the mod and its tests name.
package net.minecraft;

public class class_2246 {
    public static final class_2248 STONE = block("stone", new class_2248());
    public static final class_2248 field_10219 = block("grass_block", new class_2248());
    public static final class_2248 OAK_LOG = block("oak_log", new class_2248());
    public static final class_2248 SNOW = block("snow", new class_2248(new class_238(0, 0, 0, 1, 0.125, 1)));
    public static final class_2248 DRAGON_HEAD = block("dragon_head", new class_2484(new class_238(0.25, 0, 0.25, 0.75, 0.5, 0.75)));
    /**
     * One fixed box for every state, unlike Minecraft's anvil, whose shape depends on its facing.
     */
    public static final class_2248 field_10535 = block("anvil", new class_2199(new class_238(0.125, 0, 0, 0.875, 1, 1)));
    /**
     * A full cube here, while Minecraft's stairs shape follows their facing and half.
     */
    public static final class_2248 OAK_STAIRS = block("oak_stairs", new class_2510(new class_238(0, 0, 0, 1, 1, 1)));
    public static final class_2248 OAK_FENCE = block("oak_fence", new class_2354(new class_238(0.375, 0, 0.375, 0.625, 1.5, 0.625)));
    public static final class_2248 WHITE_SHULKER_BOX = block("white_shulker_box", new class_2480());
    public static final class_2248 field_10199 = block("red_shulker_box", new class_2480());
    public static final class_2248 field_10203 = block("green_shulker_box", new class_2480());
    public static final class_2248 field_10068 = block("blue_shulker_box", new class_2480());

    private static class_2248 block(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60654(id), block);
    }
}
