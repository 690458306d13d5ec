package com.alnotor.labeledshulkerboxes.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * An extended ButtonWidget which adds support for
 * background colour, along with scrolling text.
 */
@Environment(EnvType.CLIENT)
public class InternalLayoutItemButtonExtended extends class_4185 {
    private class_2561 text;
    private final LayoutItemButton layoutItemButton;
    /**
     * The background colour of the button. By default, the button is transparent.
     *
     * @see LayoutItemButton#backgroundColor(int)
     */
    private int backgroundColor = 0;

    protected InternalLayoutItemButtonExtended(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 onPress, LayoutItemButton layoutItemButton) {
        super(x, y, width, height, text, onPress, class_4185.field_40754);
        this.text = text;
        this.layoutItemButton = layoutItemButton;
    }

    /**
     * Bounds are copied from the layout item on every frame because its position derives from its
     * parent and siblings and can change after this widget is built.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Keep the widget's bounds in sync with the layout item.
        if (method_46426() != layoutItemButton.getX()) {
            method_46421(layoutItemButton.getX());
        }
        if (method_46427() != layoutItemButton.getY()) {
            method_46419(layoutItemButton.getY());
        }
        if (method_25368() != layoutItemButton.getWidth()) {
            method_25358(layoutItemButton.getWidth());
        }
        if (method_25364() != layoutItemButton.getHeight()) {
            method_53533(layoutItemButton.getHeight());
        }

        // A colour of 0 means no background fill.
        if (this.backgroundColor != 0) {
            context.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(), this.backgroundColor);
        }
        if (this.method_49606()) {
            // Drawn after the background fill so the translucent overlay lies on top of it.
            context.method_25294(method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(), 0x88000000);
        }
        // Text is placed around the horizontal centre, e.g. x 10 and width 100 give 60, with the
        // widget's rectangle as bounds.
        method_49605(context, class_310.method_1551().field_1772, this.text, method_46426() + method_25368() / 2, method_46426(), method_46427(), method_46426() + method_25368(), method_46427() + method_25364(), 0xFFFFFFFF);
        if (this.method_25370()) {
            context.method_49601(method_46426(), method_46427(), method_25368(), method_25364(), 0xFFFFFFFF);
        }
    }

    @Override
    public void method_25306() {
        // The super call runs only the no-op action given by LayoutItemButton. The user's action
        // then runs before the checkbox or cycling state changes, so it sees the old state.
        super.method_25306();

        // Execute the user's custom behaviour.
        layoutItemButton.getPressAction().onPress(this);

        // Update the checkbox state if the underlying component is a checkbox.
        if (layoutItemButton instanceof LayoutItemCheckbox) {
            ((LayoutItemCheckbox) layoutItemButton).toggle();
        }
        // Same, if the underlying component is a cycling button.
        else if (layoutItemButton instanceof LayoutItemCyclingButton) {
            ((LayoutItemCyclingButton) layoutItemButton).cycle();
        }
    }

    /**
     * Only the drawn text changes; the text passed to the superclass constructor stays as it was.
     */
    public void setText(class_2561 text) {
        this.text = text;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
