/*
 * Second page of visual toggles, with two buttons on the top row. It uses the same column
 * positions as the first page and the same pair of hand-drawn arrow buttons. The left arrow goes
 * back to the page instance passed in as previous, while the right arrow has no target. PARENT is
 * handed through from the first page, so Done returns to the menu that opened the visuals
 * settings.
 */
package com.dranemex.goodmc.client.gui.screens;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.gui.components.ArrowButton;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public class ModVisualsScreen2 extends ModScreen {

    public static final String OLD_ENCHANTMENT_GLINT = "goodmc.settings.visuals.old_enchantment_glint";
    public static final String OLD_BUTTON_HIGHLIGHT = "goodmc.settings.visuals.old_button_highlight";

    public static final String OLD_ENCHANTMENT_GLINT_TOOLTIP = "goodmc.settings.visuals.tooltip.old_enchantment_glint";
    public static final String OLD_BUTTON_HIGHLIGHT_TOOLTIP = "goodmc.settings.visuals.tooltip.old_button_highlight";

    private ArrowButton right;
    private ArrowButton left;

    /**
     * The page instance the left arrow leads back to, supplied by the first page as itself.
     */
    private Screen previous;

    public ModVisualsScreen2(Screen parent, Screen previous, String title) {
        super(parent, title);
        this.previous = previous;
    }

    @Override
    public void init() {
        super.init();
        renderVisuals();
        // As the last page, the right arrow is given null as its target; it still sits at width/2
        // + 110 like on the first page.
        right = new ArrowButton(this.width / 2 + 110, this.height - 18, 20, 20, this, null, ArrowButton.Direction.RIGHT);
        left = new ArrowButton(this.width / 2 - 110, this.height - 18, 20, 20, this, previous, ArrowButton.Direction.LEFT);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // As on the first page, the arrows are ticked and drawn by hand each frame, after the base
        // rendering.
        right.tick(mouseX, mouseY);
        right.render(graphics, mouseX, mouseY);

        left.tick(mouseX, mouseY);
        left.render(graphics, mouseX, mouseY);
    }

    private void renderVisuals() {
        // Same two column positions and top row (y 35) as the first page, so the buttons line up
        // when paging between them.
        addButton(this.width / 2 - 195, 35, OLD_ENCHANTMENT_GLINT, OLD_ENCHANTMENT_GLINT_TOOLTIP, Config.VISUALS.OLD_ENCHANTMENT_GLINT);
        addButton(this.width / 2 + 5, 35, OLD_BUTTON_HIGHLIGHT, OLD_BUTTON_HIGHLIGHT_TOOLTIP, Config.VISUALS.OLD_BUTTON_HIGHLIGHT);
    }
}
