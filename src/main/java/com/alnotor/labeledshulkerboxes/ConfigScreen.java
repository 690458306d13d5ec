/*
 * Builds a settings screen with three checkbox rows, for RENDER_LABELS, RENDER_FLAT and
 * ROTATE_LABEL. Each row reads its starting state from LabeledShulkerBoxesClient.configManager,
 * and its press handler writes the toggled state straight back. The constructor builds the rows
 * and measures the widest one once. method_25426 later stacks them in a column and registers them
 * with a Done button anchored to the window's bottom-right. Closing through method_25419, which
 * the Done button also calls, saves the config and returns to the parent screen, while
 * method_25394 draws the logo and at most one tooltip per frame.
 */
package com.alnotor.labeledshulkerboxes;

import com.alnotor.labeledshulkerboxes.config.ConfigKey;
import com.alnotor.labeledshulkerboxes.config.ConfigManager;
import com.alnotor.labeledshulkerboxes.ui.ConfigButton;
import com.alnotor.labeledshulkerboxes.ui.ConfigListItem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ConfigScreen extends class_437 {
    /**
     * Handed unchanged to method_1507 when the screen closes.
     */
    private final class_437 parentScreen;
    /**
     * Holds exactly three rows after construction; index 0 is used for the server check and
     * indices 0 to 2 for tooltips, so reordering the List.of must keep those in step.
     */
    private List<ConfigListItem> configScreenItems;

    /**
     * Widest getMinWidth among the rows, computed once at construction and applied to every row in
     * method_25426; it stays 0 if every row returned 0 because the text renderer was not ready.
     */
    private int maxWidthFull = 0;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_30163("title"));
        parentScreen = parent;
        configScreenItems = new ArrayList<>();
        // Rows are built here, not in method_25426, so their checked states reflect the config as
        // it was when the screen was created.
        populateConfigItems();
    }

    private void populateConfigItems() {
        // Each starting value falls back to false when the key has no value; each handler casts
        // the widget back to ConfigListItem, whose method_25306 has already flipped the state, so
        // getChecked returns the new value.
        configScreenItems = List.of(
                new ConfigListItem(
                        class_2561.method_43471("screen.config.item.enabled.label"),
                        LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(ConfigKey.RENDER_LABELS, Boolean.class, false),
                        (widget) -> {
                            LabeledShulkerBoxesClient.configManager.setConfigValue(ConfigKey.RENDER_LABELS, ((ConfigListItem) widget).getChecked());
                        }),
                new ConfigListItem(
                        class_2561.method_43471("screen.config.item.render-flat.label"),
                        LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(ConfigKey.RENDER_FLAT, Boolean.class, false),
                        (widget) -> {
                            LabeledShulkerBoxesClient.configManager.setConfigValue(ConfigKey.RENDER_FLAT, ((ConfigListItem) widget).getChecked());
                        }),
                new ConfigListItem(
                        class_2561.method_43471("screen.config.item.rotate-label.label"),
                        LabeledShulkerBoxesClient.configManager.getConfigValueOrDefault(ConfigKey.ROTATE_LABEL, Boolean.class, false),
                        (widget) -> {
                            LabeledShulkerBoxesClient.configManager.setConfigValue(ConfigKey.ROTATE_LABEL, ((ConfigListItem) widget).getChecked());
                        })
        );

        // The server check applies only while class_310.method_1551().field_1687 is non-null;
        // otherwise the first row stays toggleable even when getModInstalledServerSide is false,
        // and when locked it keeps its stored value.
        if(!ConfigManager.getModInstalledServerSide() && class_310.method_1551().field_1687 != null){
            // mod is installed client side but not server side
            configScreenItems.getFirst().setCheckable(false);
            configScreenItems.getFirst().setTooltipErrorMessage(class_2561.method_43471("screen.config.item.enabled.tooltip.error.server-not-installed"));
        }

        // Tooltips are assigned by position, matching the order of the List.of above.
        configScreenItems.get(0).setTooltipMessage(class_2561.method_43471("screen.config.item.enabled.tooltip.text"));
        configScreenItems.get(1).setTooltipMessage(class_2561.method_43471("screen.config.item.render-flat.tooltip.text"));
        configScreenItems.get(2).setTooltipMessage(class_2561.method_43471("screen.config.item.rotate-label.tooltip.text"));

        // init max width
        for(ConfigListItem item : configScreenItems){
            // A row reports 0 when the text renderer is not ready, which can leave rows with zero
            // width.
            int width = item.getMinWidth();
            if(maxWidthFull < width){
                maxWidthFull = width;
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // clear focus before handling the click
        this.method_25395(null);
        // After focus is dropped the click still goes through the superclass, and its result is
        // returned as is.
        return super.method_25402(mouseX, mouseY, button);
    }

    protected void method_25426() {
        // With no manager, neither the rows nor the Done button are registered; method_25394 still
        // draws the logo and checks the rows for tooltips.
        if(LabeledShulkerBoxesClient.configManager == null){
            // config manager not available, don't add widgets now
            return;
        }


        // start top left + some margin
        int startX = 6;
        // 56 puts the first row below the logo, which ends near y 48 (6 plus 561 * 0.075).
        int startY = 56;
        // Rows stack with no gap: each y is startY plus the index times that row's method_25364();
        // if that is 24, the rows land at 56, 80 and 104.
        for (int i = 0; i < configScreenItems.size(); i++) {
            ConfigListItem curr = configScreenItems.get(i);

            curr.method_46421(startX);
            curr.method_46419(startY + i * curr.method_25364());
            // One shared width keeps the right-aligned checkboxes in a single column.
            curr.method_25358(maxWidthFull);

            this.method_37063(curr);
        }

        // A new Done button is built each time this runs, from the window values at that moment.
        this.method_37063(getDoneButton());
    }

    private class_4264 getDoneButton() {
        class_1041 window = class_310.method_1551().method_22683();
        class_2561 text = class_2561.method_43471("screen.config.done");
        class_327 textRenderer = class_310.method_1551().field_1772;

        int distanceToEdge = 8;
        int margin = 4;

        // x is window.method_4486() minus 8, minus 2 * margin, minus the text width, and the width
        // is the text width plus 2 * margin; e.g. text 30 wide gives a 38-wide button at
        // method_4486() - 46, so its right edge ends 8 short; height works the same way, using the
        // text height wrapped at 500.
        return new ConfigButton(
                window.method_4486() - distanceToEdge - 2* margin - textRenderer.method_27525(text),
                window.method_4502() - distanceToEdge - 2* margin - textRenderer.method_44378(text, 500),
                textRenderer.method_27525(text) + 2 * margin,
                textRenderer.method_44378(text, 500) + 2 * margin,
                text,
                (widget) -> {
                    // Goes through the overridden method_25419, so pressing Done also saves.
                    this.method_25419();
                });
    }

    /**
     * The save runs before either branch, so the config is written even when no parent screen is
     * restored.
     */
    @Override
    public void method_25419() {
        // save config
        LabeledShulkerBoxesClient.configManager.saveConfig();

        // Without field_22787 the superclass close runs instead and parentScreen is not shown.
        if (this.field_22787 == null) {
            super.method_25419();
            return;
        }

        this.field_22787.method_1507(this.parentScreen);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Superclass drawing comes first, so the logo and tooltip are painted over it.
        super.method_25394(context, mouseX, mouseY, deltaTicks);

        // title logo, drawn scaled down from the full size texture
        class_2960 texture = class_2960.method_60655("labeled-shulker-boxes", "title_logo.png");
        // The 2048 by 561 texture shrinks to about 154 by 42; distanceToEdge is divided by the
        // scale (6 / 0.075 = 80) so the logo lands 6 from the top-left after scaling, and
        // method_22903 and method_22909 bracket the scaled draw.
        float scale = 0.075F;
        int distanceToEdge = Math.round(6.0F / scale);
        context.method_51448().method_22903();
        context.method_51448().method_22905(scale, scale, scale);
        context.method_25290(class_1921::method_62277, texture, distanceToEdge, distanceToEdge, 0.0F, 0.0F, 2048, 561,
                2048, 561);
        context.method_51448().method_22909();

        // hovered item wins, otherwise the focused one
        ConfigListItem tooltipItem = null;
        // The first hovered row ends the loop, replacing any focused row seen earlier; with
        // nothing hovered, the last focused row wins.
        for (ConfigListItem curr : configScreenItems) {
            if (curr.method_49606()) {
                tooltipItem = curr;
                break;
            }
            if (curr.method_25370()) {
                tooltipItem = curr;
            }
        }

        if (tooltipItem != null) {
            tooltipItem.renderTooltip(context);
        }
    }
}
