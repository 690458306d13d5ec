// Stand-in for Minecraft's AnvilScreenHandler (net.minecraft.screen.AnvilScreenHandler): plain renaming, level cost.
package net.minecraft;

/**
 * Unlike Minecraft's anvil, this only renames: the second slot is never combined, and any
 * non-blank name on a non-empty input costs a fixed one level with no prior-work penalty.
 */
public class class_1706 extends class_4861 {
    private final class_3915 field_7770 = new class_3915();
    private String field_7774;
    private boolean field_52566;

    public class_1706(class_1657 player) {
        super(player);
    }

    public boolean method_7625(String newItemName) {
        this.field_7774 = newItemName;
        method_24928();
        return true;
    }

    @Override
    public void method_24928() {
        field_52566 = false;
        class_1799 input = field_22480.method_5438(0);
        if (input.method_7960() || field_7774 == null || class_3544.method_57181(field_7774)) {
            field_7770.method_17404(0);
            field_22479.method_5447(0, class_1799.field_8037);
            return;
        }
        class_1799 output = input.method_7972();
        output.method_57379(class_9334.field_49631, class_2561.method_43470(field_7774));
        field_7770.method_17404(1);
        field_22479.method_5447(0, output);
    }

    @Override
    protected boolean method_24927(class_1657 player, boolean present) {
        return (player.method_56992() || player.field_7520 >= field_7770.method_17407()) && field_7770.method_17407() > 0;
    }

    @Override
    protected void method_24923(class_1657 player, class_1799 stack) {
        if (!player.method_56992()) {
            player.field_7520 -= field_7770.method_17407();
        }
        field_22480.method_5447(0, class_1799.field_8037);
        if (!field_52566) {
            field_22480.method_5447(1, class_1799.field_8037);
        }
        field_7770.method_17404(0);
    }
}
