/*
 * A list-row button that asks the open ModdedItemsScreen to save the row identified by id. It
 * draws a border, a background stitched from both ends of the vanilla button texture, a green
 * hover tint and an apply icon that swaps on hover.
 */
package com.dranemex.goodmc.client.gui.components;

import com.dranemex.goodmc.client.gui.screens.ModdedItemsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public class ListApplyButton extends ModButton {

    /**
     * Row key handed to the screen; setId points the button at another row.
     */
    private String id;

    public ListApplyButton(int x, int y, int width, int height, String id, Screen parent, boolean isServer) {
        super(x, y, width, height, parent, isServer);
        this.id = id;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {

        // Border
        int borderColor = getBorderColor(mouseX, mouseY);
        // Drawn one pixel outside the button, so the background covers its middle and only a
        // 1-pixel frame shows. That frame appears only on hover, since the default colour is fully
        // transparent.
        graphics.fill(x - width / 2 - 1, y - height / 2 - 1, x + width / 2 + 1, y + height / 2 + 1, borderColor);

        // Background
        Identifier MINECRAFT_BUTTON = Identifier.fromNamespaceAndPath("minecraft", "textures/gui/sprites/widget/button.png");
        // Each half samples width/2/200 of the texture width from its own end. For width 20 that
        // is 0.05, so the left half uses u 0 to 0.05 and the right half uses 0.95 to 1.
        graphics.blit(MINECRAFT_BUTTON, x - width / 2, y - height / 2, x, y + height / 2, 0f, width / 2f / 200f, 0f, 1f);
        graphics.blit(MINECRAFT_BUTTON, x, y - height / 2, x + width / 2, y + height / 2, 1 - width / 2f / 200f, 1f, 0f, 1f);

        // Mouse hover
        if (isMouseOver(mouseX, mouseY)) {
            graphics.fill(x - width / 2 + 1, y - height / 2 + 1, x + width / 2 - 1, y + height / 2 - 1, 0x5522FF22);
        }

        String icon = isMouseOver(mouseX, mouseY) ?
                "textures/gui/apply_button_hover.png" : "textures/gui/apply_button.png";

        Identifier APPLY_ICON = Identifier.fromNamespaceAndPath(
                "goodmc",
                icon
        );
        graphics.blit(APPLY_ICON, x - width / 2 + 2, y - height / 2 + 2, x + width / 2 - 2, y + height / 2 - 2, 0f, 1f, 0f, 1f);
    }


    int getBorderColor(int mouseX, int mouseY) {
        return isMouseOver(mouseX, mouseY) ? hoverBorderColor() : defaultBorderColor();
    }

    int defaultBorderColor() {
        return 0x00000000; // Completely transparent.
    }

    int hoverBorderColor() {
        return 0xFF00F587;
    }

    @Override
    public void clickAction() {

        // Does nothing unless the current screen is a ModdedItemsScreen.
        if (!(Minecraft.getInstance().gui.screen() instanceof ModdedItemsScreen screen)) {
            return;
        }

        screen.save(id);
    }

    public void setId(String id) {
        this.id = id;
    }

}
