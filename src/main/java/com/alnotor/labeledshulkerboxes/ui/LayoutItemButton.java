/*
 * Acts as a layout item whose real on-screen control is an InternalLayoutItemButtonExtended
 * created once in the constructor and kept for the item's lifetime. The layout item holds the
 * press action, text and an optional config key. The widget reads its bounds and press action back
 * from this item when it is drawn or pressed.
 */
package com.alnotor.labeledshulkerboxes.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_4185;

@Environment(EnvType.CLIENT)
public class LayoutItemButton extends LayoutItem<LayoutItemButton> {
    private class_2561 text;
    private final InternalLayoutItemButtonExtended btn;
    /**
     * A no-op default means the widget can call the press action even if onPress was never used.
     */
    private class_4185.class_4241 pressAction = (btn) -> {
    };
    private String configKey;

    public LayoutItemButton(class_2561 text) {
        this.text = text;
        // The widget gets its own no-op handler because its press method calls getPressAction()
        // instead. Any later onPress call therefore still takes effect.
        btn = new InternalLayoutItemButtonExtended(getX(), getY(), getWidth(), getHeight(), this.text, (btn) -> {}, this);
    }

    public LayoutItemButton text(class_2561 text) {
        this.text = text;
        btn.setText(this.text);
        return this;
    }

    public class_2561 getText() {
        return text;
    }

    public InternalLayoutItemButtonExtended getButtonWidget() {
        return this.btn;
    }

    public class_4185.class_4241 getPressAction() {
        return pressAction;
    }

    @Override
    public LayoutItemButton backgroundColor(int backgroundColor) {
        // Only the widget gets the colour; the inherited field stays unchanged.
        btn.setBackgroundColor(backgroundColor);
        return this;
    }

    public LayoutItemButton onPress(class_4185.class_4241 pressAction) {
        this.pressAction = pressAction;
        return this;
    }

    public LayoutItemButton configKey(String configKey) {
        this.configKey = configKey;
        return this;
    }

    public String getConfigKey() {
        return this.configKey;
    }
}
