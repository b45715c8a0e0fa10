/*
 * A list-row button that puts the open ModdedItemsScreen into edit mode for the row named by id.
 * It is always created as a non-server button and draws like the apply button, but with a blue
 * palette and an edit icon.
 */
package com.dranemex.goodmc.client.gui.components;

import com.dranemex.goodmc.client.gui.screens.ModdedItemsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public class ListEditButton extends ModButton {

    private String id;

    public ListEditButton(int x, int y, int width, int height, String id, Screen parent) {
        super(x, y, width, height, parent, false);

        this.id = id;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {

        // Border
        int borderColor = getBorderColor(mouseX, mouseY);
        // One pixel larger than the button on every side, and transparent unless hovered.
        graphics.fill(x - width / 2 - 1, y - height / 2 - 1, x + width / 2 + 1, y + height / 2 + 1, borderColor);

        // Background
        Identifier MINECRAFT_BUTTON = Identifier.fromNamespaceAndPath("minecraft", "textures/gui/sprites/widget/button.png");
        // Each half takes the outer width/2/200 of the vanilla button texture, for example 0.1 for
        // width 40.
        graphics.blit(MINECRAFT_BUTTON, x - width / 2, y - height / 2, x, y + height / 2, 0f, width / 2f / 200f, 0f, 1f);
        graphics.blit(MINECRAFT_BUTTON, x, y - height / 2, x + width / 2, y + height / 2, 1 - width / 2f / 200f, 1f, 0f, 1f);

        // Mouse hover
        if (isMouseOver(mouseX, mouseY)) {
            // Translucent tint over the full button area, drawn on top of the background and under
            // the icon.
            graphics.fill(x - width / 2, y - height / 2, x + width / 2, y + height / 2, backgroundColor());
        }

        String icon = isMouseOver(mouseX, mouseY) ? "edit_button_hover.png" : "edit_button.png";

        Identifier EDIT_ICON = Identifier.fromNamespaceAndPath("goodmc", "textures/gui/" + icon);

        graphics.blit(EDIT_ICON, x - width / 2 + 2, y - height / 2 + 2, x + width / 2 - 2, y + height / 2 - 2, 0f, 1f, 0f, 1f);
    }

    int getBorderColor(int mouseX, int mouseY) {
        return isMouseOver(mouseX, mouseY) ? hoverBorderColor() : defaultBorderColor();
    }

    int defaultBorderColor() {
        return 0x00000000; // Completely transparent.
    }

    int hoverBorderColor() {
        return 0xFF2850E2;
    }

    int backgroundColor() {
        return 0x551D46D7;
    }

    @Override
    public void clickAction() {

        // Clicks are ignored while any other screen is open.
        if (!(Minecraft.getInstance().gui.screen() instanceof ModdedItemsScreen screen)) {
            return;
        }

        screen.edit(id);
    }

    /**
     * Points the button at another row id; later clicks use the new id.
     */
    public void setId(String id) {
        this.id = id;
    }

}
