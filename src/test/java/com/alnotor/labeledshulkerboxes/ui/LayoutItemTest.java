/*
 * Checks LayoutItem's size and position arithmetic in vertical and horizontal layouts and near the
 * window bottom, and that hide stores the flag it is given.
 */
package com.alnotor.labeledshulkerboxes.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnotor.labeledshulkerboxes.Game;

import org.junit.jupiter.api.Test;

class LayoutItemTest {
    @Test
    void sizesFollowContentsPercentagesAndTheScreenBottom() {
        Game.boot();
        LayoutItem<?> first = new LayoutItem<>().height(10).widthPercentage(0.5f);
        LayoutItem<?> second = new LayoutItem<>().height(20).fullWidth();
        LayoutItem<?> column = new LayoutItem<>().width(200).padding(10).dynamicHeight().children(first, second);
        // The inner width is 200 minus 10 padding per side, which is 180, so half of it is 90.
        assertEquals(90, first.getWidth());
        assertEquals(180, second.getWidth());
        // Vertically, 10 + 10 + 20 + 10 = 50, with second placed 10 below first.
        assertEquals(50, column.getHeight());
        assertEquals(10, second.getY() - first.getY());

        column.horizontalLayout();
        // Horizontally, the height is 10 + the taller child's 20 + 10 = 40, and second starts
        // first's width of 90 to the right.
        assertEquals(40, column.getHeight());
        assertEquals(90, second.getX() - first.getX());

        // 270 high window: an item at 260 is moved up to keep 4 pixels below it
        assertEquals(246, new LayoutItem<>().y(260).height(20).protectFromVerticalOverflow(4).getY());
        assertEquals(260, new LayoutItem<>().y(260).height(20).getY());
    }

    @Test
    void hideTakesTheFlagAsGiven() {
        LayoutItem<?> item = new LayoutItem<>();
        assertTrue(item.hide(true).isHidden());
        assertFalse(item.hide(false).isHidden());
    }
}
