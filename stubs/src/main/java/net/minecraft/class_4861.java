// Stand-in for Minecraft's ForgingScreenHandler (net.minecraft.screen.ForgingScreenHandler): two inputs, one output.
package net.minecraft;

public abstract class class_4861 {
    protected final class_1731 field_22479 = new class_1731();
    protected final class_1263 field_22480 = new class_1277(2);
    protected final class_1657 field_22482;

    protected class_4861(class_1657 player) {
        this.field_22482 = player;
    }

    public abstract void method_24928();

    protected abstract boolean method_24927(class_1657 player, boolean present);

    protected abstract void method_24923(class_1657 player, class_1799 stack);

    // Puts a stack in an input slot and updates the result, as a player's click does.
    public void method_7619(int slot, class_1799 stack) {
        field_22480.method_5447(slot, stack);
        method_24928();
    }

    // Takes the output when the player may, returning it (empty otherwise).
    public class_1799 method_7601() {
        class_1799 output = field_22479.method_5438(0);
        if (output.method_7960() || !method_24927(field_22482, true)) {
            return class_1799.field_8037;
        }
        method_24923(field_22482, output);
        field_22479.method_5447(0, class_1799.field_8037);
        return output;
    }
}
