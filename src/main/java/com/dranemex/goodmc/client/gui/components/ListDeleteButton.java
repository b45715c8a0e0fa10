/*
 * A list-row button that either cancels an edit or deletes a row in the open ModdedItemsScreen. It
 * first lets ModButton render, then paints a border, a background from both ends of the vanilla
 * button texture, a red hover tint and a cross icon. Several static colour pairs are exposed, and
 * each getter chooses between its pair by whether the mouse is over the button.
 */
package com.dranemex.goodmc.client.gui.components;

import com.dranemex.goodmc.client.gui.screens.ModdedItemsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public class ListDeleteButton extends ModButton {

    private String id;

    public ListDeleteButton(int x, int y, int width, int height, String id, Screen parent, boolean isServer) {
        super(x, y, width, height, parent, isServer);
        this.id = id;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {

        // Border
        super.render(graphics, mouseX, mouseY);
        int borderColor = getBorderColor(mouseX, mouseY);
        // Spans one pixel beyond each side; the default colour is fully transparent, so the frame
        // appears only on hover.
        graphics.fill(
                x - width / 2 - 1, y - height / 2 - 1, x + width / 2 + 1, y + height / 2 + 1, borderColor
        );

        Identifier MINECRAFT_BUTTON = Identifier.fromNamespaceAndPath("minecraft", "textures/gui/sprites/widget/button.png");

        // Same end-sampling as the other list buttons: u spans width/2/200 from each end, for
        // example 0.05 for width 20.
        graphics.blit(
                MINECRAFT_BUTTON,
                x - width / 2,
                y - height / 2,
                x,
                y + height / 2,
                0f,
                (width / 2f) / 200f,
                0f,
                1f
        );

        graphics.blit(
                MINECRAFT_BUTTON,
                x,
                y - height / 2,
                x + width / 2,
                y + height / 2,
                1 - (width / 2f) / 200f,
                1f,
                0f,
                1f
        );

        if (isMouseOver(mouseX, mouseY)) {
            // Mouse hover (alpha=0x55)
            graphics.fill(
                    x - width / 2 + 1, y - height / 2 + 1, x + width / 2 - 1, y + height / 2 - 1, 0x55FF2233
            );
        }

        String xIcon = "";

        if (isMouseOver(mouseX, mouseY)) {
            xIcon = "textures/gui/delete_button_hover.png";
        } else {
            xIcon = "textures/gui/delete_button.png";
        }

        Identifier CROSS_ICON = Identifier.fromNamespaceAndPath("goodmc", xIcon);

        // The icon is a fixed 17-pixel square that is not scaled to the button, starting width/3 +
        // 2 left of centre. For x 100 and width 18 it spans 92 to 109 horizontally.
        graphics.blit(
                CROSS_ICON,
                x - width / 3 - 2, y - height / 3 - 2,
                x - width / 3 + 15, y - height / 3 + 15,
                0f,
                1f,
                0f,
                1f
        );
    }

    @Override
    public void setDimensions(int x, int y, int width, int height) {
        // Stores the centre position and size directly; render reads these fields, so this call
        // moves or resizes the button.
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void clickAction() {

        if (!(Minecraft.getInstance().gui.screen() instanceof ModdedItemsScreen screen)) {
            return;
        }

        // One button serves two roles: while its row is being edited a click ends the edit,
        // otherwise a click removes the row.
        if (screen.editing(id)) {
            screen.stopEdit(id);
        } else {
            screen.remove(id);
        }

    }

    /**
     * Text colour by hover state; getBackgroundColor and getBorderColor follow the same pattern
     * with their own pairs.
     */
    public int getColor(int mouseX, int mouseY) {
        return isMouseOver(mouseX, mouseY) ? hoverColor() : defaultColor();
    }

    public int getBackgroundColor(int mouseX, int mouseY) {
        return isMouseOver(mouseX, mouseY) ? hoverBackgroundColor() : defaultBackgroundColor();
    }

    public int getBorderColor(int mouseX, int mouseY) {
        return isMouseOver(mouseX, mouseY) ? hoverBorderColor() : defaultBorderColor();
    }

    public static int defaultBorderColor() {
        return 0x00000000;
    }

    public static int hoverBorderColor() {
        return 0xFFAAFFD4;
    }

    public static int defaultBackgroundColor() {
        return 0xFFFFAAAA;
    }

    public static int hoverBackgroundColor() {
        return 0xFF880000;
    }

    public static int defaultColor() {
        return 0xFFBBBBBB;
    }

    public static int hoverColor() {
        return 0xFFFF5555;
    }

    public void setId(String id) {
        this.id = id;
    }
}
