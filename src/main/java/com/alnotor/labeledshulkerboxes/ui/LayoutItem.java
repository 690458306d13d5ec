package com.alnotor.labeledshulkerboxes.ui;

import com.alnotor.labeledshulkerboxes.config.ConfigScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4068;

/**
 * A layout container class which can contain:
 * - Text
 * - Buttons
 * - Checkboxes
 *
 * Or made into an empty/filler space with no content.
 * Also supports auto-sizing.
 *
 * You can attach a sub-layout to it, as well as set an actual {@link ConfigScreen} once
 * layout construction is complete.
 *
 * @param <T> the current subtype of the {@link LayoutItem}, so it can be reused as a builder
 *            with the methods from the parent class returning the correct type.
 */
@Environment(EnvType.CLIENT)
public class LayoutItem<T extends LayoutItem<T>> implements class_4068 {
    private T parent;
    private String debugId = "";
    private int x = 0;
    private int y = 0;
    protected int width = 0;
    protected int height = 0;
    private int backgroundColor = 0;
    protected int horizontalPadding = 0;
    protected int verticalPadding = 0;
    private boolean dynamicWidth = false;
    private boolean dynamicHeight = false;
    /**
     * If set to -1, do not stretch by default.
     *
     * If set to other values, let's say we have:
     * - A {@link LayoutItem} with a horizontal layout and a width of 500.
     * - An element with a width percentage of 10%.
     * - An element with a width percentage of 40%.
     * - An element with a width percentage of 50%.
     * They will receive a width of 50, 200 and 250 respectively.
     */
    private float widthPercentage = -1;
    /**
     * Same rule as widthPercentage, applied to the parent's content height.
     */
    private float heightPercentage = -1;
    private boolean horizontalLayout = false;
    private int borderWidth = 0;
    private int borderColor = 0;
    /**
     * Order matters: in a layout, each child is positioned after its previous sibling in this
     * list.
     */
    private final List<LayoutItem<T>> children = new ArrayList<>();
    private ConfigListItemDrawConsumer<class_332, Integer, Integer, Float> drawing;

    /**
     * Usually only set on the top-level component. Children can look it up through
     * {@link #setParentScreenFromParent()}.
     */
    private ConfigScreen parentScreen;

    private boolean hidden = false;

    /**
     * Whether drawing is clipped to this item's bounds.
     */
    private boolean scissor = true;

    /**
     * Minimum distance to keep from the bottom of the screen; items that would overflow are moved up.
     * A negative value disables the check.
     */
    private int verticalOverflowDistance = -1;

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // This also covers hidden ancestors, so a hidden parent skips its whole subtree.
        if (isHidden()) return;
        // Zero-size items draw nothing and never enable the clip.
        if (getWidth() == 0 || this.getHeight() == 0) return;

        // The clip enabled here is disabled at the end under the same condition, so the two always
        // pair up.
        if (getScissor()) context.method_44379(getX(), getY(), getX() + getWidth(), getY() + getHeight());
        drawBackground(context);
        drawBorder(context);
        if (drawing != null) {
            // Push and pop keep the translation to the padded top-left corner from leaking into
            // later drawing.
            context.method_51448().method_22903();
            context.method_51448().method_46416(getX() + getHorizontalPadding(), getY() + getVerticalPadding(), 0);
            drawing.accept(context, getWidth(), getHeight(), deltaTicks);
            context.method_51448().method_22909();
        }
        if (getScissor()) context.method_44380();
    }

    public T draw(ConfigListItemDrawConsumer<class_332, Integer, Integer, Float> consumer) {
        this.drawing = consumer;
        // The unchecked cast holds only if T is the concrete subclass, as in LayoutItemButton.
        return (T) this;
    }
    public void drawBackground(class_332 context) {
        if (getBackgroundColor() != 0) {
            context.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), getBackgroundColor());
        }
    }

    public void drawBorder(class_332 context) {
        if (borderWidth > 0 && borderColor != 0) {
            for (int i = 0; i < borderWidth; ++i) {
                // Each pass is inset by one pixel, e.g. borderWidth 2 on a 100x40 item outlines
                // 100x40 at the edge and 98x38 one pixel in.
                context.method_49601(getX() + i, getY() + i, getWidth() - i * 2, getHeight() - i * 2, getBorderColor());
            }
        }
    }

    /**
     * A button registers its internal widget; every other item registers itself. Children are
     * attached recursively, so calling this on the root attaches the whole tree.
     */
    public T attachScreen(ConfigScreen parentScreen) {
        if (this instanceof LayoutItemButton) {
            parentScreen.method_37063(((LayoutItemButton) this).getButtonWidget());
        }
        else {
            parentScreen.method_37060(this);
        }
        for (LayoutItem<?> curr : children) {
            curr.attachScreen(parentScreen);
        }
        return (T) this;
    }

    /**
     * Null entries are skipped, so optional children can be passed inline. The raw return type
     * means chained calls afterwards see only LayoutItem methods.
     */
    public LayoutItem children(LayoutItem... children) {
        for (LayoutItem curr : children) {
            if (Objects.isNull(curr)) continue;
            curr.setParent(this);
            this.children.add(curr);
        }
        return this;
    }

    public List<LayoutItem<T>> getChildren() {
        // Returns the live list, so changes made through it change the layout.
        return this.children;
    }

    public ConfigScreen getParentScreen() {
        return this.parentScreen;
    }

    public void setParentScreen(ConfigScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    /**
     * Lookup the tree and assign the parent's parent screen to the current {@link LayoutItem}, exiting early.
     */
    public void setParentScreenFromParent() {
        // An item that already has a screen keeps it; otherwise it takes the nearest ancestor's
        // screen, and stays null if no ancestor has one.
        if (getParentScreen() != null) return;
        LayoutItem<?> parentItem = getParent();
        while (parentItem != null) {
            ConfigScreen p = parentItem.getParentScreen();
            if (p != null) {
                this.setParentScreen(p);
                break;
            }
            parentItem = parentItem.getParent();
        }
    }

    /**
     * Null for a root or for a first child.
     */
    private LayoutItem<T> getPreviousSibling() {
        if (getParent() == null) {
            return null;
        }
        int i = getParent().getChildren().indexOf(this);
        if (i > 0) {
            return (LayoutItem<T>) getParent().getChildren().get(i - 1);
        }
        return null;
    }

    public T x(int x) {
        this.x = x;
        return (T) this;
    }

    /**
     * x is an offset from the parent's padded origin; in a horizontal layout it also starts after
     * the previous sibling's right edge. E.g. parent x 10, padding 5, sibling at x 15 with width
     * 50: offset 50, so x 0 lands at 65. The chain is recomputed on every call.
     */
    public int getX() {
        if (getParent() != null) {
            int leftOffset = 0;
            if (getParent() != null && getParent().isHorizontalLayout()) {
                LayoutItem<T> elem = getPreviousSibling();
                if (elem != null) {
                    leftOffset += elem.getX() + elem.getWidth() - (getParent().getX() + getParent().getHorizontalPadding());
                }
            }
            return this.x + getParent().getX() + getParent().getHorizontalPadding() + leftOffset;
        }
        return this.x;
    }

    public T y(int y) {
        this.y = y;
        return (T) this;
    }

    public int getY() {
        if (getParent() != null) {
            int topOffset = 0;
            // Same as getX, but the previous sibling's bottom edge is used in a vertical layout.
            LayoutItem<T> elem = getPreviousSibling();
            if (getParent() != null && getParent().isVerticalLayout()) {
                if (elem != null) {
                    topOffset += (elem.getY() + elem.getHeight()) - getParent().getY() - getParent().getVerticalPadding();
                }
            }
            int y = this.y + getParent().getY() + getParent().getVerticalPadding() + topOffset;
            // Moves the item up so its bottom stays verticalOverflowDistance above the limit. E.g.
            // limit 240, y 200, height 50, distance 10: 260 exceeds 240, so y drops by 20 to 180.
            if (shouldCheckVerticalOverflow()) {
                if (y + getHeight() + verticalOverflowDistance > class_310.method_1551().method_22683().method_4502()) {
                    y -= y + getHeight() - class_310.method_1551().method_22683().method_4502() + verticalOverflowDistance;
                }
            }
            return y;
        }
        int y = this.y;
        if (shouldCheckVerticalOverflow()) {
            if (y + getHeight() + verticalOverflowDistance >= class_310.method_1551().method_22683().method_4502()) {
                y -= y + getHeight() - class_310.method_1551().method_22683().method_4502() + verticalOverflowDistance;
            }
        }
        return y;
    }

    public T width(int width) {
        this.width = width;
        return (T) this;
    }

    public int getWidth() {
        // Hidden items, including those under a hidden ancestor, take no width. Dynamic width
        // takes precedence over a percentage.
        if (isHidden()) return 0;
        if (isDynamicWidth()) {
            int w = 0;
            for (LayoutItem curr : getChildren()) {
                if (isHorizontalLayout()) {
                    w += curr.getWidth();
                }
                else {
                    w = Math.max(w, curr.getWidth());
                }
            }
            // Padding counts on both sides.
            return w + 2 * getHorizontalPadding();
        }
        else if (Objects.nonNull(getParent()) && this.getWidthPercentage() != -1) {
            // A percentage of the parent's content width, floored: parent 500 with padding 10
            // gives 480, and 0.25 of that gives 120. Ignored on a root.
            return (int) Math.floor((getParent().getWidth() - 2 * getParent().getHorizontalPadding()) * this.getWidthPercentage());
        }
        return width;
    }

    public T height(int height) {
        this.height = height;
        return (T) this;
    }

    public int getHeight() {
        if (isHidden()) return 0;
        if (isDynamicHeight()) {
            int h = 0;
            for (LayoutItem curr : getChildren()) {
                if (!isHorizontalLayout()) {
                    h += curr.getHeight();
                }
                else {
                    h = Math.max(h, curr.getHeight());
                }
            }
            return h + 2 * getVerticalPadding();
        }
        else if (Objects.nonNull(getParent()) && this.getHeightPercentage() != -1) {
            // Same rule as width, using the parent's height minus vertical padding on both sides.
            return (int) Math.floor((getParent().getHeight() - 2 * getParent().getVerticalPadding()) * this.getHeightPercentage());
        }
        return height;
    }

    /**
     * Adds to both paddings rather than replacing them, so calling it twice doubles the amount.
     */
    public T padding(int padding) {
        horizontalPadding(padding);
        verticalPadding(padding);
        return (T) this;
    }

    /**
     * Allows adding padding to the current value.
     * @param padding the amount of padding to add
     */
    public T horizontalPadding(int padding) {
        this.horizontalPadding += padding;
        return (T) this;
    }

    public int getHorizontalPadding() {
        // Border width counts as padding so content sits inside the border: padding 4 with border
        // 2 gives 6.
        return this.horizontalPadding + this.borderWidth;
    }

    /**
     * Allows adding padding to the current value.
     * @param padding the amount of padding to add
     */
    public T verticalPadding(int padding) {
        this.verticalPadding += padding;
        return (T) this;
    }

    public int getVerticalPadding() {
        return this.verticalPadding + this.borderWidth;
    }

    public T dimensions(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return (T) this;
    }

    public T backgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return (T) this;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public T fullWidth() {
        widthPercentage(1f);
        return (T) this;
    }

    /**
     * Exact float comparison holds because fullWidth stores exactly 1f.
     */
    public boolean isFullWidth() {
        return this.getWidthPercentage() == 1f;
    }

    public T fullHeight() {
        heightPercentage(1f);
        return (T) this;
    }

    public boolean isFullHeight() {
        return this.getHeightPercentage() == 1f;
    }

    /**
     * "Dynamic" layout items will recursively find the size they will take
     * compared to their contents. If you set the width to dynamic, the item takes the sum of its
     * children's widths in a horizontal layout, or the widest child's width otherwise, plus padding.
     */
    public T dynamicWidth() {
        dynamicWidth = true;
        return (T) this;
    }

    public boolean isDynamicWidth() {
        return dynamicWidth;
    }

    /**
     * See {@link LayoutItem#dynamicWidth()}.
     */
    public T dynamicHeight() {
        dynamicHeight = true;
        return (T) this;
    }

    public boolean isDynamicHeight() {
        return dynamicHeight;
    }

    public T horizontalLayout() {
        horizontalLayout = true;
        return (T) this;
    }

    public boolean isHorizontalLayout() {
        return horizontalLayout;
    }

    public T verticalLayout() {
        horizontalLayout = false;
        return (T) this;
    }

    public boolean isVerticalLayout() {
        return !horizontalLayout;
    }

    public void setParent(T parent) {
        this.parent = parent;
    }

    public T getParent() {
        return parent;
    }

    public T widthPercentage(float scale) {
        this.widthPercentage = scale;
        return (T) this;
    }

    public float getWidthPercentage() {
        return widthPercentage;
    }

    public T heightPercentage(float scale) {
        this.heightPercentage = scale;
        return (T) this;
    }

    public float getHeightPercentage() {
        return heightPercentage;
    }

    public T debugId(String debugId) {
        this.debugId = debugId;
        return (T) this;
    }

    public String getDebugId() {
        return debugId;
    }

    public T borderColor(int borderColor) {
        this.borderColor = borderColor;
        return (T) this;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public T borderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return (T) this;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public T hide() {
        hidden = true;
        return (T) this;
    }

    public T hide(boolean hidden) {
        this.hidden = hidden;
        return (T) this;
    }

    public boolean isHidden() {
        // A hidden ancestor hides the whole subtree without touching the children's own flags.
        if (hidden) return true;
        LayoutItem<?> item = getParent();
        while (item != null) {
            if (item.hidden) return true;
            item = item.getParent();
        }
        return false;
    }

    /**
     * Clears only this item's flag; it stays hidden under a hidden ancestor.
     */
    public T unhide() {
        hidden = false;
        return (T) this;
    }

    public T disableScissor() {
        scissor = false;
        return (T) this;
    }

    public boolean getScissor() {
        return scissor;
    }

    /**
     * Any distance of 0 or more enables the check; 0 keeps the bottom exactly at the limit.
     */
    public T protectFromVerticalOverflow(int distance) {
        verticalOverflowDistance = distance;
        return (T) this;
    }

    private boolean shouldCheckVerticalOverflow() {
        return verticalOverflowDistance >= 0;
    }

    public T addThisToList(List<LayoutItem<?>> list) {
        list.add(this);
        return (T) this;
    }
}
