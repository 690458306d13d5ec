/*
 * Draws a checkbox row with its label on the left and a square box on the right, toggled on press
 * unless checkable is false. Pressing flips checked first and then calls the superclass press
 * method, so the handler given to the constructor sees the new state. A row can carry a normal
 * tooltip and an error tooltip, which renderTooltip stacks in one box to its right, normal text
 * above red error text. Width starts at 0; ConfigScreen sets it to the widest getMinWidth.
 */
package com.alnotor.labeledshulkerboxes.ui;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5348;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public class ConfigListItem extends class_4185 {
    private final class_2561 text;
    private final int marginHorizontal = 8;
    private final int checkBoxSize = 8;
    /**
     * Changed only through setChecked, which method_25306 also uses; the draw code reads it every
     * frame.
     */
    private boolean checked;
    /**
     * When false, presses are ignored and the box is drawn red, but checked keeps its value.
     */
    private boolean checkable = true;

    private class_2561 tooltipErrorText;
    private class_2561 tooltipText;

    private final int COLOR_WHITE = -1;
    private final int COLOR_RED = 0xFFFF0000;
    /**
     * Red with alpha 0x55, so translucent; it fills the box of a checked row that is not
     * checkable.
     */
    private final int COLOR_RED_OPAQUE = 0x55FF0000;
    private final int COLOR_BLACK_FOCUSED = 0xAA000000;
    private final int COLOR_BLACK_UNFOCUSED = 0x88000000;

    public ConfigListItem(class_2561 text, boolean initialChecked, class_4185.class_4241 onPress) {
        // Height is fixed at 24, which sets the row spacing in ConfigScreen and puts the 8-pixel
        // box 8 pixels from the top ((24 - 8) / 2).
        super(0, 0, 0, 24, text, onPress, class_4185.field_40754);
        this.text = text;
        this.checked = initialChecked;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getMinWidth() {
        class_327 textRenderer = class_310.method_1551().field_1772;
        if (textRenderer == null) {
            // textRenderer can be null on launch
            return 0;
        }

        // checkbox distance for design | textWidth | margin | checkbox | margin
        int checkBoxDistance = 16;
        // A label 60 wide gives 16 + 16 + 60 + 8 = 100.
        return  2 * marginHorizontal + checkBoxDistance + textRenderer.method_27525(text) + checkBoxSize;
    }

    @Override
    public void method_25306() {
        if (!checkable) {
            // don't allow clicking checkbox
            return;
        }

        setChecked(!this.checked);
        super.method_25306();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        if (textRenderer == null) {
            // textRenderer can be null on launch
            return;
        }

        // background
        context.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(),
                this.method_46427() + this.method_25364(), this.method_49606() ? COLOR_BLACK_FOCUSED : COLOR_BLACK_UNFOCUSED);

        // text
        // why are 2 pairs of literally 1 width/x used to put the text in the very center ??
        // im not sure but whatever it works
        int textLength = class_310.method_1551().field_1772.method_27525(this.text);
        // Centering on x + textLength / 2 + marginHorizontal puts the label's left edge
        // marginHorizontal from the row's left; e.g. a 60-wide label is centered at x + 38 and
        // starts at x + 8.
        method_49605(context, class_310.method_1551().field_1772, this.text,
                this.method_46426() + textLength / 2 + marginHorizontal,
                this.method_46426(),
                this.method_46427(),
                this.method_46426() + this.method_25368(),
                this.method_46427() + this.method_25364(),
                COLOR_WHITE);

        // checkbox outline
        context.method_49601(
                this.method_46426() + this.method_25368() - marginHorizontal - checkBoxSize,
                this.method_46427() + (this.method_25364() - checkBoxSize) / 2,
                checkBoxSize,
                checkBoxSize,
                checkable ? COLOR_WHITE : COLOR_RED);
        // The outline starts at x + width - 16 and the fill is inset one pixel on each side; with
        // width 100, height 24 and y 56, the fill covers x + 85 to x + 91 and y 65 to 71.
        if (checked) {
            context.method_25294(
                    this.method_46426() + this.method_25368() - marginHorizontal - checkBoxSize + 1,
                    this.method_46427() + (this.method_25364() - checkBoxSize) / 2 + 1,
                    this.method_46426() + this.method_25368() - marginHorizontal - 1,
                    this.method_46427() + (this.method_25364() - checkBoxSize) / 2 + checkBoxSize - 1,
                    checkable ? COLOR_WHITE : COLOR_RED_OPAQUE);
        }

        // border
        if (this.method_25370()) {
            context.method_49601(this.method_46426(), this.method_46427(), this.method_25368(), this.method_25364(), COLOR_WHITE);
        }
    }

    /**
     * A non-null message is drawn in red beneath any normal tooltip text; null removes it.
     */
    public void setTooltipErrorMessage(class_2561 msg) {
        tooltipErrorText = msg;
    }

    public void setTooltipMessage(class_2561 msg) {
        tooltipText = msg;
    }

    public void renderTooltip(class_332 context) {
        // With neither message set nothing is drawn, not even the background.
        if (tooltipErrorText == null && tooltipText == null) {
            return;
        }

        // The box starts 4 pixels right of the row, level with its top.
        int startX = method_46426() + method_25368() + 4;
        int startY = method_46427();
        int padding = 6;
        // Wrap width is capped at 250 and otherwise shrinks to fit before the method_4486() value;
        // a row ending at 104 gives startX 108, so a value of 400 yields min(250, 282) = 250 and
        // 300 yields 182.
        int maxWidth = Math.min(250, class_310.method_1551().method_22683().method_4486() - startX - padding - 4);

        class_327 textRenderer = class_310.method_1551().field_1772;

        List<class_5481> textWrappedLines = List.of();
        int textWrappedLinesHeight = 0;
        if (tooltipText != null) {
            // The line list, the height and the drawing below all use the same text, style and
            // maxWidth.
            textWrappedLines = textRenderer.method_1728(
                    class_5348.method_29431(tooltipText.getString(), tooltipText.method_10866()),
                    maxWidth);
            textWrappedLinesHeight = textRenderer.method_44378(
                    class_5348.method_29431(tooltipText.getString(), tooltipText.method_10866()),
                    maxWidth);

        }

        // Widest wrapped normal line, compared later with the widest error line to size the box.
        int tooltipLinesMaxWidth = 0;
        for (class_5481 curr : textWrappedLines) {
            tooltipLinesMaxWidth = Math.max(tooltipLinesMaxWidth, textRenderer.method_30880(curr));
        }

        List<class_5481> errorTextWrappedLines = List.of();
        int errorTextWrappedLinesHeight = 0;
        if (tooltipErrorText != null) {
            errorTextWrappedLines = textRenderer.method_1728(
                    class_5348.method_29431(tooltipErrorText.getString(), tooltipErrorText.method_10866()),
                    maxWidth);
            errorTextWrappedLinesHeight = textRenderer.method_44378(
                    class_5348.method_29431(tooltipErrorText.getString(), tooltipErrorText.method_10866()),
                    maxWidth);
        }

        int errorTooltipLinesMaxWidth = 0;
        for (class_5481 curr : errorTextWrappedLines) {
            errorTooltipLinesMaxWidth = Math.max(errorTooltipLinesMaxWidth, textRenderer.method_30880(curr));
        }

        // tooltip background
        context.method_25294(startX,
                startY,
                startX + Math.max(tooltipLinesMaxWidth, errorTooltipLinesMaxWidth) + 2 * padding,
                startY + textWrappedLinesHeight + errorTextWrappedLinesHeight + 2 * padding,
                COLOR_BLACK_FOCUSED);
        // Normal text sits at the top padding; the error text below is pushed down by its height,
        // so with no normal text the error begins at the top.
        if (tooltipText != null) {
            context.method_51440(textRenderer,
                    class_5348.method_29431(tooltipText.getString(), tooltipText.method_10866()),
                    startX + padding,
                    startY + padding,
                    maxWidth,
                    COLOR_WHITE,
                    false);
        }
        if (tooltipErrorText != null) {
            context.method_51440(textRenderer,
                    class_5348.method_29431(tooltipErrorText.getString(), tooltipErrorText.method_10866()),
                    startX + padding,
                    startY + textWrappedLinesHeight + padding,
                    maxWidth,
                    COLOR_RED,
                    false);
        }
    }
}
