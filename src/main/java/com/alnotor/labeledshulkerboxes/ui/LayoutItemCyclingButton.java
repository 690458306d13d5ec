/*
 * A client-only button whose text reads "label: option label" for the selected option. cycle moves
 * to the next option, wrapping round to the first, and passes the new value to the callback set by
 * onChange. setValue changes the selection without calling that callback.
 */
package com.alnotor.labeledshulkerboxes.ui;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class LayoutItemCyclingButton extends LayoutItemButton {
    private final class_2561 label;
    private final LayoutItemCyclingButtonOption[] options;
    private int selected = 0;
    private Consumer<String> changeCallback;

    public LayoutItemCyclingButton(class_2561 label, String value, LayoutItemCyclingButtonOption... options) {
        super(label);
        this.label = label;
        this.options = options;
        setValue(value);
    }

    public LayoutItemCyclingButton onChange(Consumer<String> changeCallback) {
        this.changeCallback = changeCallback;
        return this;
    }

    public void cycle() {
        if (options.length == 0) return;
        // With three options, index 2 wraps back to (2 + 1) % 3 = 0.
        select((selected + 1) % options.length);
        if (this.changeCallback != null) {
            this.changeCallback.accept(getValue());
        }
    }

    public void setValue(String value) {
        // The loop has no break, so if two options share a value the last one wins. A value that
        // matches no option leaves the selection and the text as they were.
        for (int i = 0; i < options.length; i++) {
            if (options[i].value().equals(value)) {
                select(i);
            }
        }
    }

    public String getValue() {
        return options.length == 0 ? null : options[selected].value();
    }

    private void select(int index) {
        this.selected = index;
        text(class_2561.method_43470(label.getString() + ": " + options[index].label().getString()));
    }
}
