/*
 * Turns a button into a checkbox with a wrapped label and an 8-pixel square indicator. Pressing
 * the widget runs the press action first and then toggle(), which flips the state and reports the
 * new value. attachScreen registers the button widget and also a separate horizontal layout item.
 * That item's left 85% holds the label and its right 15% draws the square.
 */
package com.alnotor.labeledshulkerboxes.ui;

import com.alnotor.labeledshulkerboxes.config.ConfigScreen;

import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public class LayoutItemCheckbox extends LayoutItemButton {
    /**
     * The label is kept here because the parent button is given empty text. The label is drawn by
     * the LayoutItemText built in attachScreen.
     */
    private final class_2561 text;
    /**
     * Fraction of the width used only to wrap the label when measuring dynamic height.
     */
    private final float textWidth = 0.8f;
    private boolean checkable = true;
    private int checkboxColor = 0xFFFFFFFF;
    private Consumer<Boolean> checkedCallback;
    private boolean checked = false;

    public LayoutItemCheckbox(class_2561 text) {
        super(class_2561.method_43470(""));
        this.text = text;
    }

    /**
     * Sets the state without calling the callback.
     */
    public LayoutItemCheckbox checked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public LayoutItemCheckbox onChecked(Consumer<Boolean> checkedCallback) {
        this.checkedCallback = checkedCallback;
        return this;
    }

    /**
     * Does nothing when not checkable. Because the widget calls this after the press action, the
     * press action still sees the old state.
     */
    public void toggle() {
        if (!isCheckable()) return;
        this.checked = !this.checked;
        if (this.checkedCallback != null) {
            this.checkedCallback.accept(this.checked);
        }
    }

    @Override
    public LayoutItemCheckbox attachScreen(ConfigScreen parentScreen) {
        super.attachScreen(parentScreen);
        // Position, size and padding are copied as values when this runs, so the overlay does not
        // follow later changes to this checkbox's bounds.
        new LayoutItem<>()
            .x(this.getX())
            .y(this.getY())
            .width(this.getWidth())
            .height(this.getHeight())
            .horizontalPadding(this.getHorizontalPadding())
            .verticalPadding(this.getVerticalPadding())
            .horizontalLayout()
            .children(
                new LayoutItemText(this.text)
                    .fullHeight()
                    .widthPercentage(0.85f)
                    .centerVertical(),
                new LayoutItem<>()
                    .fullHeight()
                    .widthPercentage(0.15f)
                    .draw((context, width, height, deltaTicks) -> {
                        // Moves to the right edge of the column, centred vertically; with width 30
                        // and height 20 the square starts at (22, 6).
                        int size = 8;
                        context.method_51448().method_46416(width - size, height / 2 - size / 2, 0);
                        if (this.checked) {
                            context.method_25294(0, 0, size, size, this.getCheckboxColor());
                        }
                        else {
                            context.method_49601(0, 0, size, size, this.getCheckboxColor());
                        }
                        // A non-checkable box also gets an inner square from 2 to 6, filled in
                        // both states.
                        if (!this.isCheckable()) {
                            context.method_25294(2, 2, size - 2, size - 2, this.getCheckboxColor());
                        }
                    })
            )
            .attachScreen(parentScreen);
        return this;
    }

    @Override
    public int getHeight() {
        // With width 100, lines wrap at 80 pixels. Three lines, a line height of 9 and vertical
        // padding of 2 give 27 + 4 = 31.
        if (isDynamicHeight()) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            // Reports zero height before a text renderer exists, and LayoutItem skips drawing at
            // zero height.
            if (textRenderer == null) return 0;
            List<class_5481> lines = textRenderer.method_1728(
                    this.text,
                    (int) Math.floor(this.getWidth() * this.textWidth)
            );
            return textRenderer.field_2000 * lines.size() + this.getVerticalPadding() * 2;
        }
        return super.getHeight();
    }

    public LayoutItemCheckbox setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    public boolean isCheckable() {
        return this.checkable;
    }

    public LayoutItemCheckbox checkboxColor(int color) {
        this.checkboxColor = color;
        return this;
    }

    public int getCheckboxColor() {
        return this.checkboxColor;
    }
}
