/*
 * A client-only layout item that draws its text in one color, wrapped to the item's width minus
 * both side paddings. Each line can be centred on either axis. With dynamic height, getHeight
 * wraps the same text the same way, so the item's height fits its lines.
 */
package com.alnotor.labeledshulkerboxes.ui;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public class LayoutItemText extends LayoutItem<LayoutItemText> {
    private final class_2561 text;
    private int color = 0xFFFFFFFF;
    private boolean centerVertical = false;
    private boolean centerHorizontal = false;

    public LayoutItemText(class_2561 text) {
        this.text = text;
        draw((context, width, height, deltaTicks) -> {
            class_327 textRenderer = class_310.method_1551().field_1772;
            int textWidth = width - 2 * getHorizontalPadding();
            List<class_5481> lines = textRenderer.method_1728(this.text, textWidth);
            // Vertical centring example: height 40, vertical padding 2 and two lines with
            // field_2000 of 9 give y = (40 - 4 - 18) / 2 = 9. Without centring, the first line
            // starts at 0.
            int y = centerVertical ? (height - 2 * getVerticalPadding() - lines.size() * textRenderer.field_2000) / 2 : 0;
            for (class_5481 line : lines) {
                int x = centerHorizontal ? (textWidth - textRenderer.method_30880(line)) / 2 : 0;
                context.method_51430(textRenderer, line, x, y, color, false);
                y += textRenderer.field_2000;
            }
        });
    }

    public LayoutItemText color(int color) {
        this.color = color;
        return this;
    }

    public LayoutItemText centerVertical() {
        this.centerVertical = true;
        return this;
    }

    public LayoutItemText centerHorizontal() {
        this.centerHorizontal = true;
        return this;
    }

    @Override
    public int getHeight() {
        if (isDynamicHeight()) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            // Returns 0 while the client has no text renderer yet.
            if (textRenderer == null) return 0;
            List<class_5481> lines = textRenderer.method_1728(this.text, this.getWidth() - this.getHorizontalPadding() * 2);
            // Example: three lines at 9 each with vertical padding 4 give 27 + 8 = 35.
            return textRenderer.field_2000 * lines.size() + this.getVerticalPadding() * 2;
        }
        return super.getHeight();
    }
}
