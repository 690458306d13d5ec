/*
 * Draws a button as a translucent black rectangle, darker while method_49606() is true, with its
 * label centered and a white outline while method_25370() is true. Pressing behaves exactly as in
 * the superclass, since method_25306 only delegates.
 */
package com.alnotor.labeledshulkerboxes.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
public class ConfigButton extends class_4185 {
    private final class_2561 text;

    public ConfigButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 onPress) {
        super(x, y, width, height, text, onPress, class_4185.field_40754);
        this.text = text;
    }

    @Override
    public void method_25306() {
        super.method_25306();
    }

    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(),
                this.method_46427() + this.method_25364(), this.method_49606() ? 0xAA000000 : 0x88000000);
        // The first x is the button's horizontal middle, x plus half the width; the next four
        // values are the button's own bounds, and -1 draws the label white, like COLOR_WHITE in
        // ConfigListItem.
        method_49605(context, class_310.method_1551().field_1772, text,
                this.method_46426() + this.method_25368() / 2,
                this.method_46426(),
                this.method_46427(),
                this.method_46426() + this.method_25368(),
                this.method_46427() + this.method_25364(),
                -1);
        if(this.method_25370()){
            context.method_49601(this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(), -1);
        }
    }
}
