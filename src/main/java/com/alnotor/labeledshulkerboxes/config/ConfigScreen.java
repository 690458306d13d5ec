/*
 * Builds and runs a client-side settings screen. On the left is a column of checkboxes and cycling
 * buttons whose callbacks write straight into LabeledShulkerBoxesClient.configManager, with reset
 * and done buttons along the bottom and one hidden description-and-preview panel per setting to
 * the right. The constructor raises the static open flag, method_25426 builds every LayoutItem
 * through populateConfigItems, method_25394 runs each frame to choose which panel to unhide and to
 * record the focused button, and method_25419 saves the config and clears the static state. Panels
 * are matched to settings only by list position, so buttonsWithPreviews and buttonPreviews must be
 * filled in the same order. The preview drawers share the static shulkerBoxItemStack: each stores
 * an NBT-tagged stack there just before calling method_23178, and the stack handed to that call
 * carries no tag of its own.
 */
package com.alnotor.labeledshulkerboxes.config;

import com.alnotor.labeledshulkerboxes.IItemDisplayContext;
import com.alnotor.labeledshulkerboxes.LabeledShulkerBoxesClient;
import com.alnotor.labeledshulkerboxes.ui.LayoutItem;
import com.alnotor.labeledshulkerboxes.ui.LayoutItemButton;
import com.alnotor.labeledshulkerboxes.ui.LayoutItemCheckbox;
import com.alnotor.labeledshulkerboxes.ui.LayoutItemCyclingButton;
import com.alnotor.labeledshulkerboxes.ui.LayoutItemCyclingButtonOption;
import com.alnotor.labeledshulkerboxes.ui.LayoutItemText;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_4608;
import net.minecraft.class_6379;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Extends class_437 and keeps the class_437 that was shown before, so method_25419 can hand
 * control back to it. Two animation counters, shulkerBoxLidRotation and
 * shulkerBoxWorldPreviewRotation, advance only while their preview is drawn. Both are zeroed
 * whenever a different panel is unhidden, so each animation restarts from its first phase when its
 * setting is selected again.
 */
@Environment(EnvType.CLIENT)
public class ConfigScreen extends class_437 {

    /**
     * Set once in the constructor and passed to method_1507 by method_25419 when field_22787 is
     * present; it holds whatever the caller gave, including null.
     */
    private final class_437 parentScreen;
    /**
     * Reassigned by every preview drawer just before its method_23178 call, so between frames it
     * holds the stack of whichever preview ran last. method_25426 seeds it and method_25419 sets
     * it back to null.
     */
    public static class_1799 shulkerBoxItemStack = null; // Used to render the shulker box in the config screen
    /**
     * Animation clock for the lid preview, running from 0 up to 3 and then wrapping. Each call
     * adds 0.02 × deltaTicks, so at a deltaTicks of 1 one cycle takes 150 calls.
     */
    private float shulkerBoxLidRotation = 0f;
    /**
     * Extra turn in degrees for the world preview, added to a fixed −30 degree start angle. It
     * grows by a quarter of deltaTicks per call and drops back to 0 once it reaches 360.
     */
    private float shulkerBoxWorldPreviewRotation = 0f;

    /**
     * Shared by all instances because it is static. The constructor raises it and method_25419
     * lowers it, so opening a second instance and then closing either one leaves it false.
     */
    public static boolean open = false;

    /**
     * Stays at -1 until method_25394 first finds a focused LayoutItemButton in focusableButtons,
     * and method_56131 treats -1 as nothing to restore. No shown code sets it back to -1, and a
     * rebuild keeps the same nine-entry order, so the stored index still points at the same button
     * after a rebuild.
     */
    private int focusedButtonIndex = -1; // The index in focusableButtons of the currently focused button (or the last focused button)

    /**
     * Setting entries in display order: four checkboxes, then three cycling buttons, seven in all.
     * Entry i pairs with panel i of buttonPreviews, and the panel builders read each entry's
     * getY() from here, so this list must be filled before any panel is built.
     */
    private ArrayList<LayoutItem<?>> buttonsWithPreviews;
    /**
     * One panel per entry of buttonsWithPreviews, in the same order. Every panel starts hidden,
     * and method_25394 hides them all before unhiding one, so at most one is visible at a time.
     */
    private ArrayList<LayoutItem<?>> buttonPreviews; // Tooltip description and image preview for each button

    /**
     * Focus order used to remember and restore focus: the seven setting entries first, then the
     * reset button at index 7 and the done button at index 8. It is created only in
     * populateConfigItems, so it stays null until method_25426 runs with a non-null configManager.
     */
    private ArrayList<LayoutItem<?>> focusableButtons; // All buttons that can receive focus, including the reset and done buttons

    /**
     * Pixel gap kept between the layout and the screen edges. It is also the margin passed to
     * protectFromVerticalOverflow on the three lower panels.
     */
    private final int layoutEdgeDistance = 4;
    /**
     * The logo is drawn at 1.6 times its 64 by 17.53125 base size: 64 × 1.6 = 102.4, which rounds
     * to 102.
     */
    private final int logoWidth = Math.round(64f * 1.6f);
    /**
     * 17.53125 × 1.6 = 28.05, which rounds to 28. The settings column starts below this height
     * plus two edge gaps, at y = 28 + 8 = 36.
     */
    private final int logoHeight = Math.round(17.53125f * 1.6f);

    /**
     * Only stores state and creates empty panel lists, so getVisiblePreview and hideAllPreviews
     * have nothing to do before method_25426 builds the layout. Item positions are computed later
     * because the reset and done buttons read values from class_310.method_1551().method_22683()
     * at build time.
     */
    public ConfigScreen(class_437 parent) {
        super(class_2561.method_30163("title"));
        parentScreen = parent;
        buttonsWithPreviews = new ArrayList<>();
        buttonPreviews = new ArrayList<>();
        // Raised as soon as an instance exists, before method_25426 has built anything or checked
        // configManager.
        open = true;
    }

    /**
     * Builds the whole layout from scratch: the settings column, then the reset and done buttons,
     * then one preview panel per setting. Both entry lists are replaced rather than appended to,
     * so calling this again discards the previous entries. Each setting's chain calls
     * addThisToList(buttonsWithPreviews) inside its parentheses, and the value that call returns
     * is then added to focusableButtons. That is how the same entry ends up in both lists, at
     * indices 0 to 6 in each.
     */
    private void populateConfigItems() {
        // Column width in pixels. Panels start 8 pixels to the right of it, at x = 175 + 8 = 183.
        int listWidth = 175;
        // Also widens the reset and done buttons: each is its text width plus 2 × 8 = 16 pixels.
        int cbPaddingHorizontal = 8;
        int cbPaddingVertical = 6;

        buttonsWithPreviews = new ArrayList<>();
        focusableButtons = new ArrayList<>();

        // Shared background colour for the column containers, the bottom buttons and every preview
        // panel.
        int COLOR_BACKGROUND_PREVIEW = 0x88000000;

        // List of entries
        new LayoutItem<>()
            .x(layoutEdgeDistance).y(logoHeight + 2 * layoutEdgeDistance).width(listWidth).dynamicHeight()
            .children(
                new LayoutItem<>().fullWidth().dynamicHeight().backgroundColor(COLOR_BACKGROUND_PREVIEW) // Background container
                    .children(
                        (
                                new LayoutItemCheckbox(class_2561.method_43471("screen.config.item.enabled.label"))
                                    .checked(LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                                            ConfigKey.RENDER_LABELS, Boolean.class, false
                                    ))
                                    .onChecked((checked) -> LabeledShulkerBoxesClient.configManager.setConfigValue(ConfigKey.RENDER_LABELS, checked))
                                    .fullWidth().dynamicHeight().horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                    .configKey(ConfigKey.RENDER_LABELS)
                                    .addThisToList(buttonsWithPreviews)
                        ).addThisToList(focusableButtons),
                        (
                                new LayoutItemCheckbox(class_2561.method_43471("screen.config.item.render-flat.label"))
                                    .checked(LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                                            ConfigKey.RENDER_FLAT, Boolean.class, false
                                    ))
                                    .onChecked((checked) -> LabeledShulkerBoxesClient.configManager.setConfigValue(ConfigKey.RENDER_FLAT, checked))
                                    .fullWidth().dynamicHeight().horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                    .configKey(ConfigKey.RENDER_FLAT)
                                    .addThisToList(buttonsWithPreviews)
                        ).addThisToList(focusableButtons),
                        (
                                new LayoutItemCheckbox(class_2561.method_43471("screen.config.item.render-flat-large.label"))
                                    .checked(LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                                            ConfigKey.RENDER_FLAT_LARGE, Boolean.class, true
                                    ))
                                    .onChecked((checked) -> LabeledShulkerBoxesClient.configManager.setConfigValue(ConfigKey.RENDER_FLAT_LARGE, checked))
                                    .fullWidth().dynamicHeight().horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                    .configKey(ConfigKey.RENDER_FLAT_LARGE)
                                    .addThisToList(buttonsWithPreviews)
                        ).addThisToList(focusableButtons),
                        (
                                new LayoutItemCheckbox(class_2561.method_43471("screen.config.item.rotate-label.label"))
                                    .checked(LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                                            ConfigKey.ROTATE_LABEL, Boolean.class, false)
                                    )
                                    .onChecked((checked) -> LabeledShulkerBoxesClient.configManager.setConfigValue(
                                            ConfigKey.ROTATE_LABEL, checked
                                    )
                                )
                                .fullWidth().dynamicHeight().horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                .configKey(ConfigKey.ROTATE_LABEL)
                                .addThisToList(buttonsWithPreviews)
                        ).addThisToList(focusableButtons)
                    ),
                // Vertical gap
                (
                    new LayoutItem<>().fullWidth().height(4)
                ),
                // Rendering modes category
                new LayoutItem<>().fullWidth().dynamicHeight().backgroundColor(COLOR_BACKGROUND_PREVIEW) // Background container
                        .children(
                                // Title
                                new LayoutItem<>().fullWidth().dynamicHeight().horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                        .children(
                                                (
                                                        new LayoutItemText(class_2561.method_43471("screen.config.item.title-rendering-modes"))
                                                            .fullWidth()
                                                ).dynamicHeight()
                                        ),

                                // rendering-mode.hands
                                (
                                                new LayoutItemCyclingButton(
                                                        class_2561.method_43471("screen.config.item.rendering-mode.hands.label"),
                                                        LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                                                                ConfigKey.LABEL_RENDERING_MODE_HANDS, String.class, "iso"
                                                        ),
                                                        getRenderingModesOptions(ConfigKey.LABEL_RENDERING_MODE_HANDS)
                                                )
                                                        .onChange((val) -> LabeledShulkerBoxesClient.configManager.setConfigValue(
                                                                ConfigKey.LABEL_RENDERING_MODE_HANDS, val
                                                        ))
                                                        .fullWidth().dynamicHeight().disableScissor()
                                                        .horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                                        .configKey(ConfigKey.LABEL_RENDERING_MODE_HANDS)
                                                        .addThisToList(buttonsWithPreviews)
                                ).addThisToList(focusableButtons),

                                // rendering-mode.gui
                                (
                                                new LayoutItemCyclingButton(
                                                        class_2561.method_43471("screen.config.item.rendering-mode.gui.label"),
                                                        LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                                                                ConfigKey.LABEL_RENDERING_MODE_GUI, String.class, "iso"
                                                        ),
                                                        getRenderingModesOptions(ConfigKey.LABEL_RENDERING_MODE_GUI)
                                                )
                                                        .onChange((val) -> LabeledShulkerBoxesClient.configManager.setConfigValue(
                                                                ConfigKey.LABEL_RENDERING_MODE_GUI, val
                                                        ))
                                                        .fullWidth().dynamicHeight().disableScissor()
                                                        .horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                                        .configKey(ConfigKey.LABEL_RENDERING_MODE_GUI)
                                                        .addThisToList(buttonsWithPreviews)
                                ).addThisToList(focusableButtons),

                                // rendering-mode.world
                                (
                                                new LayoutItemCyclingButton(
                                                        class_2561.method_43471("screen.config.item.rendering-mode.world.label"),
                                                        LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                                                                ConfigKey.LABEL_RENDERING_MODE_WORLD, String.class, "iso"
                                                        ),
                                                        getRenderingModesOptions(ConfigKey.LABEL_RENDERING_MODE_WORLD)
                                                )
                                                        .onChange((val) -> LabeledShulkerBoxesClient.configManager.setConfigValue(
                                                                ConfigKey.LABEL_RENDERING_MODE_WORLD, val
                                                        ))
                                                        .fullWidth().dynamicHeight().disableScissor()
                                                        .horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                                        .configKey(ConfigKey.LABEL_RENDERING_MODE_WORLD)
                                                        .addThisToList(buttonsWithPreviews)
                                ).addThisToList(focusableButtons)
                        )
            )
            .attachScreen(this);

        // Reset button
        class_2561 resetButtonText = class_2561.method_43471("screen.config.button.reset");
        (
                new LayoutItemButton(resetButtonText)
                    .x(layoutEdgeDistance).y(class_310.method_1551().method_22683().method_4502() - 20 - layoutEdgeDistance)
                    .height(20).width(
                            // Width of the text + padding
                            class_310.method_1551().field_1772.method_27525(resetButtonText) + (2 * cbPaddingHorizontal)
                    )
                    .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                    .onPress((widget) -> {
                        // Resets the stored config first, then pushes the stored values back into
                        // the existing widgets. The widgets are not rebuilt, so their callbacks
                        // and list positions stay the same.
                        LabeledShulkerBoxesClient.configManager.resetConfig();

                        // Reset checkbox states
                        for (var button : buttonsWithPreviews) {
                            // Checkboxes re-read their own key through getConfigKey, with false as
                            // the fallback when the key has no value.
                            if (button instanceof LayoutItemCheckbox btn) {
                                btn.checked(
                                        LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                                                btn.getConfigKey(), Boolean.class, false
                                        )
                                );
                            } else if (button instanceof LayoutItemCyclingButton cyclingBtn) {
                                // Cycling buttons re-read their string key with "iso" as the
                                // fallback, the same fallback used when they were built.
                                cyclingBtn.setValue(
                                        LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                                                cyclingBtn.getConfigKey(), String.class, "iso"
                                        )
                                );
                            }
                        }
                    })
                    .addThisToList(focusableButtons)
        ).attachScreen(this);

        // Done button
        class_2561 doneButtonText = class_2561.method_43471("screen.config.button.done");
        // Measured once and used for both the width and the x offset, so the right edge lands
        // layoutEdgeDistance from the right: x = screenWidth − textWidth − 16 − 4, and width =
        // textWidth + 16.
        int doneButtonTextWidth = field_22793.method_27525(doneButtonText);
        (
                new LayoutItemButton(doneButtonText)
                    .dimensions(
                        class_310.method_1551().method_22683().method_4486() - doneButtonTextWidth - (2 * cbPaddingHorizontal) - layoutEdgeDistance,
                        class_310.method_1551().method_22683().method_4502() - 20 - layoutEdgeDistance,
                        doneButtonTextWidth + (2 * cbPaddingHorizontal),
                        20
                    )
                    .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                    .onPress((btn) -> this.method_25419())
                    .addThisToList(focusableButtons)
        ).attachScreen(this);

        // Preview for each checkbox
        int previewX = listWidth + 8; // Position of the image previews
        // Panels are at most 150 wide and shrink to the space right of x = 183, less the edge gap.
        // A 427-wide screen gives min(427 − 183 − 4, 150) = min(240, 150) = 150, and a 300-wide
        // one gives min(113, 150) = 113.
        int previewWidth = Math.min(
                class_310.method_1551().method_22683().method_4486() - previewX - layoutEdgeDistance,
                150
        );

        // Recreated on each build. Panels are appended in the same order as the setting entries,
        // so index i of both lists refers to the same setting.
        buttonPreviews = new ArrayList<>();
        // True when ConfigManager reports the mod on the server side, or when field_1687 of the
        // client instance is null. When false, the first panel gets a warning text and a 6-pixel
        // gap, and the first checkbox is locked below.
        boolean canToggleRendering = ConfigManager.getModInstalledServerSide() || class_310.method_1551().field_1687 == null;

        // Checkbox 1 - render labels
        buttonPreviews.add(
            (
                new LayoutItem().x(previewX).y(buttonsWithPreviews.get(0).getY()).width(previewWidth).dynamicHeight().padding(6)
                    .backgroundColor(COLOR_BACKGROUND_PREVIEW).hide()
                    .children(
                            // Warning text
                            (
                                !canToggleRendering ?
                                        new LayoutItemText(class_2561.method_43471("screen.config.item.enabled.tooltip.error.server-not-installed"))
                                                .fullWidth().dynamicHeight().color(0xFFFF0000)
                                        : null
                            ),
                            (
                                !canToggleRendering ? new LayoutItem<>().fullWidth().height(6) : null
                            ),

                            // Description
                            (
                                        new LayoutItemText(class_2561.method_43471("screen.config.item.enabled.tooltip.text.main"))
                                                .fullWidth()
                            ).dynamicHeight()
                    )
            ).attachScreen(this)
        );

        // If the server doesn't have the mod installed, disable the checkbox
        if (!canToggleRendering && buttonsWithPreviews.getFirst() instanceof LayoutItemCheckbox cb) {
            // Runs after the first panel exists and targets the first entry of
            // buttonsWithPreviews, the RENDER_LABELS checkbox. The pattern variable binds only if
            // that entry is a LayoutItemCheckbox; otherwise nothing changes.
            cb.checkboxColor(0xFFFF0000);
            // Forced to unchecked before setCheckable(false) turns off further toggling, so the
            // locked box always shows the unchecked state.
            cb.checked(false);
            cb.setCheckable(false);
        }

        // Colour of the one-pixel dividers placed between a panel's description and its pictures.
        final int COLOR_HORIZONTAL_LINE = 0x20FFFFFF;

        // Checkbox - Flat rendering
        buttonPreviews.add(
                (
                        new LayoutItem().x(previewX).y(buttonsWithPreviews.get(1).getY()).width(previewWidth).dynamicHeight().padding(6)
                                .backgroundColor(COLOR_BACKGROUND_PREVIEW).hide()
                                .children(
                                        (
                                                new LayoutItemText(class_2561.method_43471("screen.config.item.render-flat.tooltip.text.main"))
                                                    .fullWidth()
                                        ).dynamicHeight(),
                                        new LayoutItem<>().fullWidth().height(4),
                                        new LayoutItem<>().fullWidth().height(1).backgroundColor(COLOR_HORIZONTAL_LINE),
                                        new LayoutItem<>().fullWidth().height(4),

                                        // Preview title
                                        (
                                                new LayoutItemText(class_2561.method_43471("screen.config.item.render-flat.tooltip.text.preview.title"))
                                                    .fullWidth()
                                        ).dynamicHeight(),
                                        new LayoutItem<>().fullWidth().height(45).horizontalLayout()
                                            .children(
                                                new LayoutItem<>().fullHeight().widthPercentage(0.5f) // Preview flat
                                                    .children(
                                                        // Main image
                                                        new LayoutItem<>().heightPercentage(0.8f).fullWidth()
                                                                .draw((ctx, width, height, deltaTicks) -> {
                                                                    // The left picture passes flat = true and reads
                                                                    // RENDER_FLAT_LARGE (fallback true) each time this
                                                                    // callback runs, so toggling the large checkbox
                                                                    // changes this picture as soon as it is redrawn.
                                                                    renderFlatPreview(ctx, width, height, true, LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                                                                                    ConfigKey.RENDER_FLAT_LARGE, Boolean.class, true
                                                                    )
                                                                    );
                                                                }),
                                                        // Buffer
                                                        new LayoutItem<>().fullWidth().heightPercentage(0.1f),
                                                        // Text below image
                                                        (
                                                            new LayoutItemText(
                                                                class_2561.method_43471("screen.config.item.render-flat.tooltip.text.flat")
                                                            )
                                                            .fullWidth().heightPercentage(0.1f).centerVertical().centerHorizontal()
                                                        )
                                                    ),
                                                new LayoutItem<>().fullHeight().widthPercentage(0.5f) // Preview regular
                                                        .children(
                                                                // Main image
                                                                new LayoutItem<>().heightPercentage(0.8f).fullWidth()
                                                                        .draw((ctx, width, height, deltaTicks) -> {
                                                                            // The right picture passes flat = false. The large
                                                                            // flag is still read but has no effect, because
                                                                            // renderFlatPreview uses it only to pick the flat
                                                                            // scale.
                                                                            renderFlatPreview(ctx, width, height, false, LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                                                                                            ConfigKey.RENDER_FLAT_LARGE, Boolean.class, true
                                                                                    )
                                                                            );
                                                                        }),
                                                                // Buffer
                                                                new LayoutItem<>().fullWidth().heightPercentage(0.1f),
                                                                // Text below image
                                                                (
                                                                        new LayoutItemText(
                                                                                class_2561.method_43471("screen.config.item.render-flat.tooltip.text.regular")
                                                                        )
                                                                                .fullWidth().heightPercentage(0.1f).centerVertical().centerHorizontal()
                                                                )
                                                        )
                                                )
                                    )
                ).attachScreen(this)
        );

        // Checkbox - Flat large rendering
        buttonPreviews.add(
                (
                        new LayoutItem().x(previewX).y(buttonsWithPreviews.get(2).getY()).width(previewWidth).dynamicHeight().padding(6)
                                .backgroundColor(COLOR_BACKGROUND_PREVIEW).hide()
                                .children(
                                        (
                                            new LayoutItemText(class_2561.method_43471("screen.config.item.render-flat-large.tooltip.text.main"))
                                                    .fullWidth()
                                        ).dynamicHeight(),
                                        new LayoutItem<>().fullWidth().height(4),
                                        new LayoutItem<>().fullWidth().height(1).backgroundColor(COLOR_HORIZONTAL_LINE),
                                        new LayoutItem<>().fullWidth().height(4),

                                        // Preview title
                                        (
                                                new LayoutItemText(class_2561.method_43471("screen.config.item.render-flat.tooltip.text.preview.title"))
                                                    .fullWidth()
                                        ).dynamicHeight(),
                                        new LayoutItem<>().fullWidth().height(45).horizontalLayout()
                                                .children(
                                                        new LayoutItem<>().fullHeight().widthPercentage(0.5f) // Preview enabled
                                                                .children(
                                                                    // Main image
                                                                    new LayoutItem<>().heightPercentage(0.8f).fullWidth()
                                                                        .draw((ctx, width, height, deltaTicks) -> {
                                                                            // Fixed flags instead of config values: this side
                                                                            // always shows flat and large, the other side flat
                                                                            // and small, so the comparison does not depend on
                                                                            // the current setting.
                                                                            renderFlatPreview(ctx, width, height, true, true);
                                                                        }),
                                                                    // Buffer
                                                                    new LayoutItem<>().fullWidth().heightPercentage(0.1f),
                                                                    // Text below image
                                                                    (
                                                                            new LayoutItemText(
                                                                                    class_2561.method_43471(
                                                                                            "screen.config.item.render-flat-large.tooltip.text.enabled"
                                                                                    )
                                                                            )
                                                                                    .fullWidth().heightPercentage(0.1f)
                                                                                    .centerVertical().centerHorizontal()
                                                                    )
                                                                ),
                                                        new LayoutItem<>().fullHeight().widthPercentage(0.5f) // Preview disabled
                                                                .children(
                                                                        // Main image
                                                                        new LayoutItem<>().heightPercentage(0.8f).fullWidth()
                                                                                .draw((ctx, width, height, deltaTicks) -> {
                                                                                    // Flat but not large, so the item factor becomes 1.2
                                                                                    // × 0.8 = 0.96 instead of 1.2.
                                                                                    renderFlatPreview(ctx, width, height, true, false);
                                                                                }),
                                                                        // Buffer
                                                                        new LayoutItem<>().fullWidth().heightPercentage(0.1f),
                                                                        // Text below image
                                                                        (
                                                                                new LayoutItemText(
                                                                                        class_2561.method_43471(
                                                                                                "screen.config.item.render-flat-large.tooltip.text.disabled"
                                                                                        )
                                                                                )
                                                                                        .fullWidth().heightPercentage(0.1f)
                                                                                        .centerVertical().centerHorizontal()
                                                                        )
                                                                ))
                                    )
                ).attachScreen(this)
        );

        // Checkbox - Rotate label
        buttonPreviews.add(
                (
                        new LayoutItem().x(previewX).y(buttonsWithPreviews.get(3).getY()).width(previewWidth).dynamicHeight()
                                .backgroundColor(COLOR_BACKGROUND_PREVIEW).padding(5)
                                .verticalLayout()
                                .hide()
                                .children(
                                        (
                                            new LayoutItemText(
                                                        class_2561.method_43471("screen.config.item.rotate-label.tooltip.text")
                                            ).fullWidth()
                                        ).dynamicHeight(),
                                        new LayoutItem<>().fullWidth().height(4),
                                        new LayoutItem<>().fullWidth().height(1).backgroundColor(COLOR_HORIZONTAL_LINE),
                                        new LayoutItem<>().fullWidth().height(4),

                                        // Preview title
                                        (
                                                new LayoutItemText(class_2561.method_43471("screen.config.item.rotate-label.tooltip.text.preview.title"))
                                                    .fullWidth()
                                        ).dynamicHeight(),
                                        new LayoutItem<>().fullWidth().height(2),

                                        new LayoutItem<>().fullWidth().height(75).horizontalLayout()
                                            .children(
                                                new LayoutItem<>().widthPercentage(0.5f).fullHeight().padding(4) // Preview enabled
                                                        .children(
                                                            // Main image
                                                            new LayoutItem<>().fullWidth().heightPercentage(0.8f)
                                                                    .draw((ctx, w, h, deltaTicks) -> {
                                                                        // Both sides call renderRotationPreview, and each
                                                                        // call adds 0.02 × deltaTicks to the shared
                                                                        // shulkerBoxLidRotation. When both callbacks run in
                                                                        // a frame, the clock moves twice as fast as with one
                                                                        // alone: at a deltaTicks of 1 the 3-unit cycle takes
                                                                        // 75 frames instead of 150.
                                                                        renderRotationPreview(ctx, w, h, true, deltaTicks);
                                                                    }),
                                                            // Buffer
                                                            new LayoutItem<>().fullWidth().heightPercentage(0.1f),
                                                            // Text below image
                                                            (
                                                                new LayoutItemText(
                                                                        class_2561.method_43471(
                                                                                "screen.config.item.rotate-label.tooltip.text.enabled"
                                                                        )
                                                                )
                                                                .fullWidth().heightPercentage(0.1f).centerVertical().centerHorizontal()
                                                            )
                                                        ),
                                                new LayoutItem<>().widthPercentage(0.5f).fullHeight().padding(4) // Preview disabled
                                                        .children(
                                                                // Main image
                                                                new LayoutItem<>().fullWidth().heightPercentage(0.8f)
                                                                        .draw((ctx, w, h, deltaTicks) -> {
                                                                            // Same animation without the rotate flag; the
                                                                            // presence of the "rotate" NBT key is the only
                                                                            // difference between the two sides.
                                                                            renderRotationPreview(ctx, w, h, false, deltaTicks);
                                                                        }),
                                                                // Buffer
                                                                new LayoutItem<>().fullWidth().heightPercentage(0.1f),
                                                                // Text below image
                                                                (
                                                                    new LayoutItemText(
                                                                        class_2561.method_43471(
                                                                                "screen.config.item.rotate-label.tooltip.text.disabled"
                                                                        )
                                                                    )
                                                                    .fullWidth().heightPercentage(0.1f).centerVertical().centerHorizontal()
                                                                )
                                                        )
                                        )
                                    )
                ).attachScreen(this)
        );

        // Checkbox - rendering-mode.hands
        buttonPreviews.add(
                (
                        new LayoutItem()
                                .x(previewX).y(buttonsWithPreviews.get(4).getY()).protectFromVerticalOverflow(layoutEdgeDistance)
                                .width(previewWidth).dynamicHeight().backgroundColor(COLOR_BACKGROUND_PREVIEW).padding(5)
                                .verticalLayout().hide()
                                .children(
                                        (
                                            new LayoutItemText(
                                                    class_2561.method_43471("screen.config.item.rendering-mode.hands.tooltip.title")
                                            ).fullWidth()
                                        ).dynamicHeight(), new LayoutItem<>().fullWidth().height(4), // Title + gap
                                        (
                                            new LayoutItemText(
                                                    class_2561.method_43471("screen.config.item.rendering-mode.hands.tooltip.text")
                                            ).fullWidth()
                                        ).dynamicHeight(), new LayoutItem<>().fullWidth().height(4), // Text description
                                        new LayoutItem<>().fullWidth().height(1).backgroundColor(COLOR_HORIZONTAL_LINE),
                                        new LayoutItem<>().fullWidth().height(4), // Horizontal line
                                        (
                                            new LayoutItemText(
                                                    class_2561.method_43471("screen.config.item.rendering-mode.hands.tooltip.preview.title")
                                            ).fullWidth()
                                        ).dynamicHeight(), // Preview title
                                        new LayoutItem<>().fullWidth().height(40).horizontalLayout()
                                            .children(
                                                new LayoutItem<>().fullHeight().widthPercentage(0.5f).padding(4) // Preview 3D
                                                    .children(
                                                        // Main image
                                                        new LayoutItem<>().fullWidth().heightPercentage(0.7f)
                                                            .draw((ctx, w, h, deltaTicks) -> {
                                                                // The left side is labelled 3D and passes iso =
                                                                // false, and the right side passes true. Both tags
                                                                // also carry handsMode = true.
                                                                renderHandsPreview(ctx, w, h, false);
                                                            }),
                                                        // Buffer
                                                        new LayoutItem<>().fullWidth().heightPercentage(0.25f),
                                                        // Text below image
                                                        (
                                                            new LayoutItemText(
                                                                class_2561.method_43471("screen.config.item.rendering-mode.type.3d")
                                                            ).fullWidth().heightPercentage(0.05f).centerVertical().centerHorizontal()
                                                        )
                                                    ),
                                                new LayoutItem<>().fullHeight().widthPercentage(0.5f).padding(4) // Preview iso
                                                    .children(
                                                            // Main image
                                                            new LayoutItem<>().fullWidth().heightPercentage(0.7f)
                                                                    .draw((ctx, w, h, deltaTicks) -> {
                                                                        // The iso side of the hands panel sits on the right,
                                                                        // the reverse of the GUI and world panels, which put
                                                                        // iso on the left.
                                                                        renderHandsPreview(ctx, w, h, true);
                                                                    }),
                                                            // Buffer
                                                            new LayoutItem<>().fullWidth().heightPercentage(0.25f),
                                                            // Text below image
                                                            (
                                                                new LayoutItemText(
                                                                    class_2561.method_43471("screen.config.item.rendering-mode.type.iso")
                                                                ).fullWidth().heightPercentage(0.05f).centerVertical().centerHorizontal()
                                                            )
                                                    )
                                            )
                                    )
                ).attachScreen(this)
        );

        // Checkbox - rendering-mode.gui
        buttonPreviews.add(
                (
                        new LayoutItem()
                                .x(previewX).y(buttonsWithPreviews.get(5).getY()).protectFromVerticalOverflow(layoutEdgeDistance)
                                .width(previewWidth).dynamicHeight().padding(6)
                                .backgroundColor(COLOR_BACKGROUND_PREVIEW).hide()
                                .children(
                                        (
                                            new LayoutItemText(
                                                    class_2561.method_43471("screen.config.item.rendering-mode.gui.tooltip.title")
                                            ).fullWidth()
                                        ).dynamicHeight(), new LayoutItem<>().fullWidth().height(4), // Title + gap
                                        (
                                            new LayoutItemText(
                                                    class_2561.method_43471("screen.config.item.rendering-mode.gui.tooltip.text")
                                            ).fullWidth()
                                        ).dynamicHeight(), new LayoutItem<>().fullWidth().height(4), // Text description
                                        new LayoutItem<>().fullWidth().height(1).backgroundColor(COLOR_HORIZONTAL_LINE),
                                        new LayoutItem<>().fullWidth().height(4), // Horizontal line
                                        (
                                            new LayoutItemText(
                                                    class_2561.method_43471("screen.config.item.rendering-mode.gui.preview.title")
                                            ).fullWidth()
                                        ).dynamicHeight(), // Preview title
                                        new LayoutItem<>().fullWidth().height(45).horizontalLayout()
                                            .children(
                                                new LayoutItem<>().fullHeight().widthPercentage(0.5f) // Preview iso
                                                        .children(
                                                                // Main image
                                                                new LayoutItem<>().heightPercentage(0.8f).fullWidth()
                                                                        .draw((ctx, width, height, deltaTicks) -> {
                                                                            // Each side passes only its own iso flag. Flatness
                                                                            // and size still follow the stored RENDER_FLAT and
                                                                            // RENDER_FLAT_LARGE values, so this panel reflects
                                                                            // the other checkboxes too.
                                                                            renderGUIModePreview(ctx, width, height, true);
                                                                        }),
                                                                // Buffer
                                                                new LayoutItem<>().fullWidth().heightPercentage(0.1f),
                                                                // Text below image
                                                                (
                                                                    new LayoutItemText(
                                                                            class_2561.method_43471("screen.config.item.rendering-mode.type.iso")
                                                                    ).fullWidth().heightPercentage(0.1f).centerVertical().centerHorizontal()
                                                                )
                                                        ),
                                                new LayoutItem<>().fullHeight().widthPercentage(0.5f) // Preview 3D
                                                        .children(
                                                                // Main image
                                                                new LayoutItem<>().heightPercentage(0.8f).fullWidth()
                                                                        .draw((ctx, width, height, deltaTicks) -> {
                                                                            // Passes iso = false; otherwise identical to the
                                                                            // left call.
                                                                            renderGUIModePreview(ctx, width, height, false);
                                                                        }),
                                                                // Buffer
                                                                new LayoutItem<>().fullWidth().heightPercentage(0.1f),
                                                                // Text below image
                                                                (
                                                                    new LayoutItemText(
                                                                            class_2561.method_43471("screen.config.item.rendering-mode.type.3d")
                                                                    ).fullWidth().heightPercentage(0.1f).centerVertical().centerHorizontal()
                                                                )
                                                        )
                                            )
                                    )
                ).attachScreen(this)
        );

        // Checkbox - rendering-mode.world
        buttonPreviews.add(
                (
                        new LayoutItem()
                                .x(previewX).y(buttonsWithPreviews.get(6).getY()).protectFromVerticalOverflow(layoutEdgeDistance)
                                .width(previewWidth).dynamicHeight().padding(6)
                                .backgroundColor(COLOR_BACKGROUND_PREVIEW).hide()
                                .children(
                                        (
                                            new LayoutItemText(
                                                    class_2561.method_43471("screen.config.item.rendering-mode.world.tooltip.title")
                                            ).fullWidth()
                                        ).dynamicHeight(), new LayoutItem<>().fullWidth().height(4), // Title + gap
                                        (
                                            new LayoutItemText(
                                                    class_2561.method_43471("screen.config.item.rendering-mode.world.tooltip.text")
                                            ).fullWidth()
                                        ).dynamicHeight(), new LayoutItem<>().fullWidth().height(4), // Text description
                                        new LayoutItem<>().fullWidth().height(1).backgroundColor(COLOR_HORIZONTAL_LINE),
                                        new LayoutItem<>().fullWidth().height(4), // Horizontal line
                                        (
                                            new LayoutItemText(
                                                    class_2561.method_43471("screen.config.item.rendering-mode.world.tooltip.preview.title")
                                            ).fullWidth()
                                        ).dynamicHeight(), // Preview title
                                        new LayoutItem<>().fullWidth().height(60).horizontalLayout()
                                            .children(
                                                new LayoutItem<>().fullHeight().widthPercentage(0.5f).padding(2) // Preview iso
                                                        .children(
                                                                // Main image
                                                                new LayoutItem<>().heightPercentage(0.8f).fullWidth()
                                                                        .draw((ctx, width, height, deltaTicks) -> {
                                                                            // Both sides call renderWorldModePreview, which adds
                                                                            // to the shared shulkerBoxWorldPreviewRotation. When
                                                                            // both run in a frame, the turn advances by 0.5 ×
                                                                            // deltaTicks per frame instead of 0.25.
                                                                            renderWorldModePreview(ctx, width, height, deltaTicks, true);
                                                                        }),
                                                                // Buffer
                                                                new LayoutItem<>().fullWidth().heightPercentage(0.1f),
                                                                // Text below image
                                                                (
                                                                    new LayoutItemText(
                                                                            class_2561.method_43471("screen.config.item.rendering-mode.type.iso")
                                                                    ).fullWidth().heightPercentage(0.1f).centerVertical().centerHorizontal()
                                                                )
                                                        ),
                                                new LayoutItem<>().fullHeight().widthPercentage(0.5f).padding(2) // Preview 3D
                                                        .children(
                                                                // Main image
                                                                new LayoutItem<>().heightPercentage(0.8f).fullWidth()
                                                                        .draw((ctx, width, height, deltaTicks) -> {
                                                                            // Same scene with iso = false; only the "iso" key in
                                                                            // the tag differs.
                                                                            renderWorldModePreview(ctx, width, height, deltaTicks, false);
                                                                        }),
                                                                // Buffer
                                                                new LayoutItem<>().fullWidth().heightPercentage(0.1f),
                                                                // Text below image
                                                                (
                                                                        new LayoutItemText(
                                                                                class_2561.method_43471("screen.config.item.rendering-mode.type.3d")
                                                                        ).fullWidth().heightPercentage(0.1f).centerVertical().centerHorizontal()
                                                                )
                                                        )
                                            )
                                    )
                ).attachScreen(this)
        );
    }

    /**
     * Builds the two choices for a cycling button from the config's valid values for key. The
     * first valid value gets the 3D label and the second the iso label, so which stored string
     * shows which label depends on the order getValidOptionsForStringList returns. An empty list
     * produces an empty array.
     */
    private LayoutItemCyclingButtonOption[] getRenderingModesOptions(String key) {
        List<LayoutItemCyclingButtonOption> opts = new ArrayList<>();

        // Valid values for this config key
        List<String> validOpts = LabeledShulkerBoxesClient.configManager.getValidOptionsForStringList(
                key
        );

        if (!validOpts.isEmpty()) {
            opts.add(
                new LayoutItemCyclingButtonOption(
                    validOpts.get(0), // the internal value
                    class_2561.method_43471("screen.config.item.rendering-mode.type.3d") // label
                )
            );
            opts.add(
                new LayoutItemCyclingButtonOption(
                    validOpts.get(1), // the internal value
                    class_2561.method_43471("screen.config.item.rendering-mode.type.iso") // label
                )
            );
        }

        // The zero-length array only supplies the element type; toArray allocates an array sized
        // to the list.
        return opts.toArray(new LayoutItemCyclingButtonOption[0]);
    }

    /**
     * Returns the first panel that is not hidden, or null when all are hidden. Since method_25394
     * keeps at most one panel visible, the first found is the only one.
     */
    private LayoutItem<?> getVisiblePreview() {
        for (var item : buttonPreviews) {
            if (!item.isHidden()) {
                return item;
            }
        }

        return null;
    }

    /**
     * Hides every panel. Callers that want one shown must unhide it afterwards, as method_25394
     * does.
     */
    private void hideAllPreviews() {
        for (var item : buttonPreviews) {
            item.hide();
        }
    }

    // Re-declared as public; the parent versions are protected
    @Override
    public <T extends class_364 & class_4068 & class_6379> T method_37063(T drawableElement) {
        return super.method_37063(drawableElement);
    }

    @Override
    public <T extends class_4068> T method_37060(T drawable) {
        return super.method_37060(drawable);
    }

    /**
     * Returns the shared class_811.field_4315 constant after calling
     * labeled_shulker_boxes$renderingFromConfigScreen on it, so every call returns that same
     * instance. The cast through Object compiles for any interface, so it depends on class_811
     * implementing IItemDisplayContext at runtime; otherwise the cast throws ClassCastException.
     */
    private class_811 getItemDisplayContext() {
        class_811 dc = class_811.field_4315;
        ((IItemDisplayContext)(Object) dc).labeled_shulker_boxes$renderingFromConfigScreen();

        return dc;
    }

    /**
     * Calls method_25395(null) on every press before delegating, then returns whatever the default
     * handling returns.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        method_25395(null);
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Returns without building anything when configManager is null, which leaves the constructor's
     * empty panel lists and a null focusableButtons. Otherwise it seeds shulkerBoxItemStack and
     * rebuilds the layout, so each call produces a fresh set of items.
     */
    @Override
    protected void method_25426() {
        if (LabeledShulkerBoxesClient.configManager == null) {
            return;
        }

        // Seeded with a plain class_1802.field_8477 stack so the field is non-null once the layout
        // exists; the first preview drawn replaces it.
        shulkerBoxItemStack = new class_1799(class_1802.field_8477);

        // List of entries
        populateConfigItems();
    }

    /**
     * Restores the remembered button by index, which may be a setting entry (0 to 6), the reset
     * button (7) or the done button (8). Only LayoutItemButton entries have a widget to pass to
     * method_48265, so other item types are skipped. With -1 nothing has been recorded yet, and it
     * returns before touching focusableButtons.
     */
    @Override
    protected void method_56131() {
        if (focusedButtonIndex == -1) {
            return;
        }

        LayoutItem<?> item = focusableButtons.get(focusedButtonIndex);
        if (item instanceof LayoutItemButton btn) {
            super.method_48265(btn.getButtonWidget());
        }
    }

    @Override
    public void method_25419() {
        // Saves first, then clears the static stack and the open flag, so both happen whichever
        // branch follows.
        LabeledShulkerBoxesClient.configManager.saveConfig();
        ConfigScreen.shulkerBoxItemStack = null;
        ConfigScreen.open = false;

        // No client attached to this screen
        if (field_22787 == null) {
            // Returns right after the default handling, so method_1507 is never reached with a
            // null field_22787.
            super.method_25419();
            return;
        }

        // Hands control back to parentScreen, which is whatever the constructor received.
        field_22787.method_1507(this.parentScreen);
    }

    /**
     * Per frame, draws the widgets through super, then the logo, then works out the selected
     * setting and syncs the visible panel. It ends by recording the focused button's index for
     * method_56131.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Call super to render all buttons
        super.method_25394(context, mouseX, mouseY, deltaTicks);

        // Config title image
        class_2960 imageLocation = class_2960.method_60655("labeled-shulker-boxes", "title_logo.png");
        // Drawn after super, at (4, 4), using logoWidth 102 and logoHeight 28 for every size
        // argument.
        context.method_25290(class_1921::method_62277,
                imageLocation, layoutEdgeDistance, layoutEdgeDistance,
                0, 0, logoWidth, logoHeight,
                logoWidth, logoHeight
        );

        // Render the description + preview box for the currently focused checkbox, hide all other preview boxes
        LayoutItemButton item = null;
        // Selection rule: the first entry whose widget reports method_49606 wins at once; failing
        // that, the last entry whose widget reports method_25370 is used. For example, if entry 2
        // reports method_25370 and entry 5 reports method_49606, entry 5 is chosen.
        for (var curr : buttonsWithPreviews) {
            if (!(curr instanceof LayoutItemButton btn)) {
                continue;
            }

            // Mouse hover over a button - new selected item
            if (btn.getButtonWidget().method_49606()) {
                // A method_49606 match ends the scan, so no later entry can override it.
                item = btn;
                break;
            }

            // Mouse hover not currently on button - use whatever button is focused
            if (btn.getButtonWidget().method_25370()) {
                // There is no break here, so a later entry reporting method_25370 overrides an
                // earlier one, and any later method_49606 match overrides both.
                item = btn;
            }
        }

        // With nothing selected every panel is hidden, but the animation counters keep their
        // values until the next switch resets them.
        if (item == null) {
            hideAllPreviews();
        } else {
            // Only switch previews when the selected button changes
            int checkboxIndex = buttonsWithPreviews.indexOf(item);
            // The entry's position in buttonsWithPreviews is the panel's position in
            // buttonPreviews.
            LayoutItem<?> visiblePreview = getVisiblePreview();

            // Acts only when no panel is showing or the showing one belongs to another entry, so a
            // panel that stays selected keeps its animation running instead of restarting every
            // frame.
            if (visiblePreview == null || buttonPreviews.indexOf(visiblePreview) != checkboxIndex) {
                // Hide all preview boxes and unhide the currently selected one
                hideAllPreviews();
                shulkerBoxLidRotation = 0f; // Always start rotation from 0
                // Both counters are cleared whichever panel is chosen, even if it uses neither.
                shulkerBoxWorldPreviewRotation = 0f;

                if (checkboxIndex < buttonPreviews.size()) {
                    // Should be redundant but just in case to avoid index out of bounds
                    LayoutItem<?> preview = buttonPreviews.get(checkboxIndex);
                    if (preview != null) {
                        preview.unhide();
                    }
                }
            }
        }

        // Get the index of the focused button
        for (var curr : focusableButtons) {
            // Scans all nine buttons each frame. When several report method_25370 the last one
            // wins, and when none do the stored index is left unchanged.
            if (!(curr instanceof LayoutItemButton btn)) {
                continue;
            }

            if (btn.getButtonWidget().method_25370()) {
                // Each item is added to this list once, so indexOf returns the loop's current
                // position.
                focusedButtonIndex = focusableButtons.indexOf(curr);
            }
        }
    }

    /**
     * Draws one frame of the opening-lid animation. The clock t runs from 0 to 3 in four phases:
     * from 0 to 1 the rotation rises with t, from 1 to 1.5 it holds at 1, from 1.5 to 2.5 it falls
     * as 2.5 − t, and from 2.5 to 3 it holds at 0. For example, t = 2.0 gives 2.5 − 2.0 = 0.5.
     */
    private void renderRotationPreview(class_332 ctx, Integer width, Integer height, boolean rotateLabel, float deltaTicks) {
        // The step scales with deltaTicks, so the cycle length follows the passed time: 0.02 per
        // tick means 150 ticks per cycle.
        shulkerBoxLidRotation += (0.02f * deltaTicks);
        // Any overshoot past 3 is dropped rather than carried, so the next cycle starts exactly at
        // 0.
        if (shulkerBoxLidRotation >= 3f) {
            // Reset to 0 once a complete cycle has happened
            shulkerBoxLidRotation = 0f;
        }

        // A fresh compound is built on every call, carrying the lid rotation, an optional rotate
        // flag, the iso flag and the display context.
        class_2487 nbtCompound = new class_2487();
        float rotation;
        if (shulkerBoxLidRotation <= 1f) {
            // until t=1, going from 0 (closed) to 1 (open)
            rotation = shulkerBoxLidRotation;
        } else if (shulkerBoxLidRotation <= 1.5) {
            // middle period of time where the shulker stays open
            rotation = 1f;
        } else if (shulkerBoxLidRotation <= 2.5f) {
            // slowly closing, going from 1 back to 0, t=1.5 to t=2.5
            rotation = 2.5f - shulkerBoxLidRotation;
        } else {
            // Waiting for the box to close
            rotation = 0f;
        }
        nbtCompound.method_10548("rotation", rotation);
        // The "rotate" key is added only when true; when false it is absent rather than stored as
        // false.
        if (rotateLabel) {
            nbtCompound.method_10556("rotate", true);
        }
        // iso follows the world rendering mode: it is true only when LABEL_RENDERING_MODE_WORLD
        // equals "iso", and the "iso" fallback makes an unset key count as iso.
        nbtCompound.method_10556(
            "iso", LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                    ConfigKey.LABEL_RENDERING_MODE_WORLD, String.class, "iso"
            ).equals("iso")
        );
        // Stores what method_15434 returns for class_811.field_4315, the same constant
        // getItemDisplayContext hands to the render call.
        nbtCompound.method_10582("itemDisplayContext", class_811.field_4315.method_15434());

        // The compound is wrapped with class_9279.method_57456 and attached under
        // class_9334.field_49628 to a new class_2246.field_10535 stack.
        class_9279 nbtData = class_9279.method_57456(nbtCompound);
        class_1799 shulkerStack = new class_1799(class_2246.field_10535);
        shulkerStack.method_57379(class_9334.field_49628, nbtData);

        // Must happen before method_23178 below. The stack passed to that call is a separate,
        // untagged class_2246.field_10199 stack, so the rotation and flags exist only in this
        // field.
        shulkerBoxItemStack = shulkerStack;

        // Render the shulker box
        ctx.method_51448().method_22903();

        // Centres horizontally using integer division on the boxed width (a width of 61 gives 30)
        // and moves down by a tenth of the height from the middle. The third value, 150, is the
        // same one every preview passes.
        ctx.method_51448().method_22904(
                (double) (width / 2),
                (double) (height / 2) + ((double) height * 0.1),
                150
        );
        // The two factor calls combine to 16 × 1.6 = 25.6 per axis, with the middle axis negated
        // by the first call.
        ctx.method_51448().method_22905(16f, -16f, 16f);
        ctx.method_51448().method_22905(1.6f, 1.6f, 1.6f);
        Quaternionf rotationQuaternion = new Quaternionf();
        // JOML rotateXYZ takes radians, applied in X, Y, Z order: 30 degrees about X and −45 about
        // Y. This is the same angled view the non-flat hotbar previews use.
        rotationQuaternion.rotateXYZ(
                (float)Math.toRadians(30f),
                (float)Math.toRadians(-45f),
                (float)Math.toRadians(0f)
        );
        ctx.method_51448().method_22907(rotationQuaternion);

        // Uses the same argument pattern as every other preview draw here; only the stack and the
        // pose set up before it differ between previews.
        class_310.method_1551().method_1480().method_23178(
                new class_1799(class_2246.field_10199),
                getItemDisplayContext(),
                15728880,
                class_4608.field_21444,
                ctx.method_51448(),
                class_310.method_1551().method_22940().method_23000(),
                null,
                0
        );
        // Pairs with the method_22903 call above, so the translation, factors and rotation do not
        // carry into later draws.
        ctx.method_51448().method_22909();
    }

    /**
     * Draws a hotbar strip with one item in each of its first two slots, turned either 90 degrees
     * about X (flat) or to the 30/−45 angled view. large matters only when flat is true, choosing
     * 1.2 or 1.2 × 0.8 = 0.96, while the angled view always uses 0.7. The first slot's tag holds
     * only the display context; the second also carries rotation 0 and an iso flag from the GUI
     * rendering mode setting.
     */
    private void renderFlatPreview(class_332 ctx, Integer width, Integer height, boolean flat, boolean large) {
        // Rotation
        Quaternionf rotationQuaternion = new Quaternionf();
        if (flat) {
            rotationQuaternion.rotateXYZ(
                    (float) Math.toRadians(90f),
                    (float) Math.toRadians(0f),
                    (float) Math.toRadians(0f)
            );
        } else {
            rotationQuaternion.rotateXYZ(
                    (float) Math.toRadians(30f),
                    (float) Math.toRadians(-45f),
                    (float) Math.toRadians(0f)
            );
        }

        // Pixel measures of the hotbar at factor 1: slot size 16, outer border 1 and slot border
        // 2. They locate the slot centres below, and hotbarHeight 22 centres the strip vertically.
        final int edgeDistance = 2;
        final int slotSize = 16;
        final int hotbarOutlineWidth = 1;
        final int hotbarSlotOutlineWidth = 2;
        final float hotbarScale = 1.2f;
        final float hotbarHeight = 22f;
        float scale;
        // The flat view is sized relative to the hotbar's own 1.2 factor, so large items match it
        // exactly and small ones reach 80% of it.
        if (flat) {
            scale = hotbarScale * (large ? 1.0f : 0.8f);
        } else {
            scale = 0.7f;
        }

        // The hotbar is drawn between method_44379 and method_44380, with bounds inset by
        // edgeDistance on the left and top and the width and height each reduced by 4.
        ctx.method_51448().method_22903();

        // Render the hotbar
        ctx.method_44379(
            edgeDistance,
            edgeDistance,
            width.intValue() - 4,
            height.intValue() - 4
        );
        // Centres the 22-pixel strip after its 1.2 factor: y = height / 2 − 11 × 1.2 = height / 2
        // − 13.2. A box 36 pixels high gives 18 − 13.2 = 4.8.
        ctx.method_51448().method_46416(
            edgeDistance,
            (float) (height / 2) - ((hotbarHeight / 2f) * hotbarScale),
            0
        );
        ctx.method_51448().method_22905(hotbarScale, hotbarScale, hotbarScale);
        // Passes the hotbar texture's 182 by 22 size for both the drawn size and the texture size.
        ctx.method_25291(class_1921::method_62277,
            class_2960.method_60655("minecraft", "textures/gui/sprites/hud/hotbar.png"),
            0, 0,
            0, 0, 182, 22,
            182, 22,
            0xFFFFFFFF // colour (tint)
        );
        ctx.method_44380();

        // Pops the hotbar's state before the items are placed, so the item offsets below start
        // from the untransformed pose rather than from inside the hotbar's 1.2 factor.
        ctx.method_51448().method_22909();

        /////////////////////////////////////////////////
        // Render shulker box
        class_2487 nbtCompound = new class_2487();
        // The first slot's tag holds only the class_811.field_4317 context value, on a
        // class_1802.field_8162 stack.
        nbtCompound.method_10582("itemDisplayContext", class_811.field_4317.method_15434());
        class_1799 stack = new class_1799(class_1802.field_8162);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbtCompound));

        // Set before the draw below, which renders a class_2246.field_10203 stack; the tag exists
        // only in this field.
        shulkerBoxItemStack = stack;

        ctx.method_51448().method_22903();
        // Centre of slot one: 2 + (1 + 2 + 8) × 1.2 = 2 + 13.2 = 15.2 pixels from the left, at
        // half the height.
        ctx.method_51448().method_46416(
                edgeDistance + (hotbarOutlineWidth + hotbarSlotOutlineWidth + (slotSize / 2f)) * hotbarScale,
                height.intValue() / 2,
                150f
        );
        ctx.method_51448().method_22905(16f, -16f, 16f);
        ctx.method_51448().method_22905(scale, scale, scale);
        ctx.method_51448().method_22907(rotationQuaternion);

        // class_308.method_24210 is called once here before the first slot's draw, not again
        // before the second.
        class_308.method_24210();
        class_310.method_1551().method_1480().method_23178(
                new class_1799(class_2246.field_10203),
                getItemDisplayContext(),
                15728880,
                class_4608.field_21444,
                ctx.method_51448(),
                class_310.method_1551().method_22940().method_23000(),
                null,
                0
        );
        ctx.method_51448().method_22909();

        /////////////////////////////////////////////////
        // Render item in GUI (second slot)
        class_2487 guiNbtCompound = new class_2487();
        // The second slot's tag holds rotation 0, iso set to true when LABEL_RENDERING_MODE_GUI
        // equals "iso" (fallback "iso"), and the same class_811.field_4317 context.
        guiNbtCompound.method_10548("rotation", 0f);
        guiNbtCompound.method_10556(
            "iso", LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                    ConfigKey.LABEL_RENDERING_MODE_GUI, String.class, "iso"
            ).equals("iso")
        );
        guiNbtCompound.method_10582("itemDisplayContext", class_811.field_4317.method_15434());

        class_9279 guiNbtData = class_9279.method_57456(guiNbtCompound);
        class_1799 guiStack = new class_1799(class_1802.field_8782);
        guiStack.method_57379(class_9334.field_49628, guiNbtData);

        // Replaces the first slot's stack in the static field before the second draw, so each draw
        // is preceded by its own tagged stack.
        shulkerBoxItemStack = guiStack;

        ctx.method_51448().method_22903();
        // Slot two is one slot pitch further right: 2 + (1 + 6 + 16 + 8) × 1.2 = 39.2, which is 24
        // = (16 + 2 × 2) × 1.2 right of slot one.
        ctx.method_51448().method_46416(
                edgeDistance + (hotbarOutlineWidth + (3 * hotbarSlotOutlineWidth) + slotSize + (slotSize / 2f)) * hotbarScale,
                height.intValue() / 2,
                150f
        );
        ctx.method_51448().method_22905(16f, -16f, 16f);
        ctx.method_51448().method_22905(scale, scale, scale);
        ctx.method_51448().method_22907(rotationQuaternion);

        // Drawn with class_2246.field_10068 while the tagged class_1802.field_8782 stack sits in
        // shulkerBoxItemStack.
        class_310.method_1551().method_1480().method_23178(
                new class_1799(class_2246.field_10068),
                getItemDisplayContext(),
                15728880,
                class_4608.field_21444,
                ctx.method_51448(),
                class_310.method_1551().method_22940().method_23000(),
                null,
                0
        );
        ctx.method_51448().method_22909();
    }

    /**
     * Draws one item tilted 20 degrees about X and −35 about Y. Its tag holds only the caller's
     * iso flag and handsMode = true, with no rotation or context key.
     */
    private void renderHandsPreview(class_332 ctx, Integer w, Integer h, boolean iso) {
        class_2487 nbtCompound = new class_2487();
        nbtCompound.method_10556("iso", iso);
        nbtCompound.method_10556("handsMode", true);

        class_9279 nbtData = class_9279.method_57456(nbtCompound);
        class_1799 shulkerStack = new class_1799(class_1802.field_8782);
        shulkerStack.method_57379(class_9334.field_49628, nbtData);

        // Assigned before the render call. The drawn stack is class_1802.field_8722, so iso and
        // handsMode exist only in this field.
        shulkerBoxItemStack = shulkerStack;

        // Render the shulker box
        ctx.method_51448().method_46416(
            (float) (w / 2),
            (float) (h + 4),
            150f
        );
        // Follows a translation to (w / 2, h + 4), four pixels past the box's height, using
        // integer division for the x value. The two factor calls then combine to 16 × 2 = 32,
        // larger than the 25.6 of the lid preview.
        ctx.method_51448().method_22905(16f, -16f, 16f);
        ctx.method_51448().method_22905(2f, 2f, 2f);
        // Uses a JOML Matrix4f applied through method_34425 rather than a Quaternionf; rotateXYZ
        // takes radians, hence the toRadians calls.
        ctx.method_51448().method_34425((new Matrix4f()).rotateXYZ(
            (float)Math.toRadians(20f),
            (float)Math.toRadians(-35f),
            (float)Math.toRadians(0f)
        ));

        class_310.method_1551().method_1480().method_23178(
                new class_1799(class_1802.field_8722),
                getItemDisplayContext(),
                15728880,
                class_4608.field_21444,
                ctx.method_51448(),
                class_310.method_1551().method_22940().method_23000(),
                null,
                0
        );
    }

    /**
     * Builds the same hotbar strip as renderFlatPreview but driven by stored settings: flatness
     * comes from RENDER_FLAT (fallback false) and, when flat, size from RENDER_FLAT_LARGE
     * (fallback true). The caller's iso flag goes into both slot tags, so the two sides of the GUI
     * panel differ only in that flag.
     */
    private void renderGUIModePreview(class_332 ctx, Integer width, Integer height, boolean iso) {
        boolean flat = LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                ConfigKey.RENDER_FLAT, Boolean.class, false);

        // Rotation
        Quaternionf rotationQuaternion = new Quaternionf();
        if (flat) {
            rotationQuaternion.rotateXYZ(
                    (float) Math.toRadians(90f),
                    (float) Math.toRadians(0f),
                    (float) Math.toRadians(0f)
            );
        } else {
            rotationQuaternion.rotateXYZ(
                    (float) Math.toRadians(30f),
                    (float) Math.toRadians(-45f),
                    (float) Math.toRadians(0f)
            );
        }

        final int edgeDistance = 2;
        final int slotSize = 16;
        final int hotbarOutlineWidth = 1;
        final int hotbarSlotOutlineWidth = 2;
        final float hotbarScale = 1.2f;
        final float hotbarHeight = 22f;
        float scale;
        if (flat) {
            // For example, flat with large switched off gives 1.2 × 0.8 = 0.96; flat and large
            // gives 1.2.
            scale = hotbarScale * (LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(
                    ConfigKey.RENDER_FLAT_LARGE, Boolean.class, true) ? 1.0f : 0.8f);
        } else {
            scale = 0.7f;
        }

        // The hotbar block matches renderFlatPreview's, with bounds inset by 2 and reduced by 4,
        // and the strip centred at height / 2 − 13.2.
        ctx.method_51448().method_22903();

        // Render the hotbar
        ctx.method_44379(
            edgeDistance,
            edgeDistance,
            width.intValue() - 4,
            height.intValue() - 4
        );
        ctx.method_51448().method_46416(
            edgeDistance,
            (float) (height / 2) - ((hotbarHeight / 2f) * hotbarScale),
            0
        );
        ctx.method_51448().method_22905(hotbarScale, hotbarScale, hotbarScale);
        ctx.method_25291(class_1921::method_62277,
            class_2960.method_60655("minecraft", "textures/gui/sprites/hud/hotbar.png"),
            0, 0,
            0, 0, 182, 22,
            182, 22,
            0xFFFFFFFF // colour (tint)
        );
        ctx.method_44380();

        ctx.method_51448().method_22909();

        /////////////////////////////////////////////////
        // Render shulker box
        class_2487 nbtCompound = new class_2487();
        // The first slot's tag holds rotation 0, the caller's iso flag and the
        // class_811.field_4317 context, on a class_1802.field_8583 stack.
        nbtCompound.method_10548("rotation", 0f);
        nbtCompound.method_10556("iso", iso);
        nbtCompound.method_10582("itemDisplayContext", class_811.field_4317.method_15434());

        class_9279 nbtData = class_9279.method_57456(nbtCompound);
        class_1799 shulkerStack = new class_1799(class_1802.field_8583);
        shulkerStack.method_57379(class_9334.field_49628, nbtData);

        // Must precede the method_23178 call below, which draws an untagged class_2246.field_10203
        // stack.
        shulkerBoxItemStack = shulkerStack;

        ctx.method_51448().method_22903();
        // The first slot's centre is at x = 15.2, as in renderFlatPreview.
        ctx.method_51448().method_46416(
                edgeDistance + (hotbarOutlineWidth + hotbarSlotOutlineWidth + (slotSize / 2f)) * hotbarScale,
                height.intValue() / 2,
                150f
        );
        ctx.method_51448().method_22905(16f, -16f, 16f);
        ctx.method_51448().method_22905(scale, scale, scale);
        ctx.method_51448().method_22907(rotationQuaternion);

        // As in renderFlatPreview, method_24210 runs only before the first slot's draw.
        class_308.method_24210();
        class_310.method_1551().method_1480().method_23178(
                new class_1799(class_2246.field_10203),
                getItemDisplayContext(),
                15728880,
                class_4608.field_21444,
                ctx.method_51448(),
                class_310.method_1551().method_22940().method_23000(),
                null,
                0
        );
        ctx.method_51448().method_22909();

        /////////////////////////////////////////////////
        // Render shulker box (second slot)
        class_2487 nbtCompound2 = new class_2487();
        // The second tag carries the same three values as the first; only the stack item and the
        // slot position differ.
        nbtCompound2.method_10548("rotation", 0f);
        nbtCompound2.method_10556("iso", iso);

        nbtCompound2.method_10582("itemDisplayContext", class_811.field_4317.method_15434());

        class_9279 nbtData2 = class_9279.method_57456(nbtCompound2);
        class_1799 shulkerStack2 = new class_1799(class_1802.field_8782);
        shulkerStack2.method_57379(class_9334.field_49628, nbtData2);

        // Overwrites the first slot's stack in the static field before the second draw.
        shulkerBoxItemStack = shulkerStack2;

        ctx.method_51448().method_22903();
        // The second slot's centre is at x = 39.2, 24 pixels right of the first.
        ctx.method_51448().method_46416(
            edgeDistance + (hotbarOutlineWidth + (3 * hotbarSlotOutlineWidth) + slotSize + (slotSize / 2f)) * hotbarScale,
            height.intValue() / 2,
            150f
        );
        ctx.method_51448().method_22905(16f, -16f, 16f);
        ctx.method_51448().method_22905(scale, scale, scale);
        ctx.method_51448().method_22907(rotationQuaternion);

        class_310.method_1551().method_1480().method_23178(
                new class_1799(class_2246.field_10068),
                getItemDisplayContext(),
                15728880,
                class_4608.field_21444,
                ctx.method_51448(),
                class_310.method_1551().method_22940().method_23000(),
                null,
                0
        );
        ctx.method_51448().method_22909();
    }

    /**
     * Draws a 3 by 3 floor of class_2246.field_10219 stacks with one class_2246.field_10203 stack
     * offset above its centre, turning a little on each call. The tag holds rotation 0, the
     * caller's iso flag and the class_811.field_4315 context.
     */
    private void renderWorldModePreview(class_332 ctx, Integer w, Integer h, float deltaTicks, boolean iso) {
        // Adds a quarter of deltaTicks per call, so at a deltaTicks of 1 a full turn takes 1440
        // calls; any overshoot past 360 is dropped.
        shulkerBoxWorldPreviewRotation += deltaTicks * 0.25f;
        if (shulkerBoxWorldPreviewRotation >= 360f) {
            shulkerBoxWorldPreviewRotation = 0f;
        }

        // Anchored at half the width (integer division) and 90% of the height, near the bottom of
        // the box, with the same 150 third value as the other previews.
        ctx.method_51448().method_22904((double) (w / 2), (double) h * 0.9, 150);
        ctx.method_51448().method_22905(16f, -16f, 16f);
        ctx.method_51448().method_22905(1.25f, 1.25f, 1.25f);
        // This turn and the next share the axis class_7833.field_40714, so together they come to
        // 90 − 70 = 20 degrees about it.
        ctx.method_51448().method_22907(class_7833.field_40714.rotationDegrees(90f));
        ctx.method_51448().method_22907(class_7833.field_40714.rotationDegrees(-70f));
        // Turns about class_7833.field_40716, starting at −30 degrees and adding the animated
        // angle, so a counter value of 30 gives 0 degrees.
        ctx.method_51448().method_22907(class_7833.field_40716.rotationDegrees(-30f + shulkerBoxWorldPreviewRotation));

        // The ground blocks
        for (int x = -1; x <= 1; x++) {
            // The loop variable y is passed as the third translation value, so the nine tiles sit
            // at offsets −1, 0 and 1 on the first and third axes, with 0 on the second.
            for (int y  = -1; y <= 1; y++) {
                // Each tile's offset sits between method_22903 and method_22909, so offsets do not
                // add up across iterations.
                ctx.method_51448().method_22903();
                ctx.method_51448().method_46416(x, 0f, y);
                class_310.method_1551().method_1480().method_23178(
                        new class_1799(class_2246.field_10219),
                        getItemDisplayContext(),
                        15728880,
                        class_4608.field_21444,
                        ctx.method_51448(),
                        class_310.method_1551().method_22940().method_23000(),
                        null,
                        0
                );
                ctx.method_51448().method_22909();
            }
        }

        // The shulker box
        class_2487 nbtCompound = new class_2487();
        nbtCompound.method_10548("rotation", 0f);
        nbtCompound.method_10556("iso", iso);
        nbtCompound.method_10582("itemDisplayContext", class_811.field_4315.method_15434());

        class_9279 nbtData = class_9279.method_57456(nbtCompound);
        class_1799 shulkerStack = new class_1799(class_2246.field_10535);
        shulkerStack.method_57379(class_9334.field_49628, nbtData);

        // Set after the floor is drawn and before the box draw, so the floor draws see whichever
        // stack was stored earlier and only the box draw follows this assignment.
        shulkerBoxItemStack = shulkerStack;

        ctx.method_51448().method_22903();
        // Offset one unit along the second axis from the centre tile at (0, 0).
        ctx.method_51448().method_46416(0f, 1f, 0f);
        class_310.method_1551().method_1480().method_23178(
                new class_1799(class_2246.field_10203),
                getItemDisplayContext(),
                15728880,
                class_4608.field_21444,
                ctx.method_51448(),
                class_310.method_1551().method_22940().method_23000(),
                null,
                0
        );
        // Pops only the box's own offset; the translation, factors and rotations set at the start
        // of this method stay applied after it returns.
        ctx.method_51448().method_22909();
    }
}
