/*
 * Draws a centered "Add Item" button and, when clicked, asks the list screen currently shown to
 * add an entry. Clicks come through the ModButton tick logic, which calls clickAction. render
 * draws a border, two texture halves, a hover tint and the label, picking colors by whether the
 * cursor is inside the bounds.
 */
package com.dranemex.goodmc.client.gui.components;

import com.dranemex.goodmc.client.gui.screens.ModListScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public class ListMainAddButton extends ModButton {
    public ListMainAddButton(int x, int y, int width, int height, Screen parent, boolean isServer) {
        super(x, y, width, height, parent, isServer);
    }

    @Override
    public void clickAction() {
        // Checks the screen currently shown, not the parent field, so nothing happens unless that
        // screen is a ModListScreen.
        if (Minecraft.getInstance().gui.screen() instanceof ModListScreen modListScreen) {
            modListScreen.add();
        }
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.render(graphics, mouseX, mouseY);
        int borderColor = getBorderColor(mouseX, mouseY);
        // x and y are the center, so the border reaches one pixel past each edge; for x=200 and
        // width=100 it fills 149 to 251.
        graphics.fill(x - width / 2 - 1, y - height / 2 - 1, x + width / 2 + 1, y + height / 2 + 1, borderColor);
        
        Identifier MINECRAFT_BUTTON = Identifier.fromNamespaceAndPath("minecraft", "textures/gui/sprites/widget/button.png");
        // left
        graphics.blit(MINECRAFT_BUTTON, x - width / 2, y - height / 2, x, y + height / 2, 0f, width / 2f / 200f, 0f, 1f);
        // The left half above takes texture fraction 0 to width/2/200 and this right half takes 1
        // - width/2/200 to 1, so the two ends of the texture meet in the middle; for width 100
        // that is 0 to 0.25 and 0.75 to 1.
        graphics.blit(MINECRAFT_BUTTON, x, y - height / 2, x + width / 2, y + height / 2, 1f - width / 2f / 200f, 1f, 0f, 1f);

        if (isMouseOver(mouseX, mouseY)) {
            // The tint is inset one pixel, so the border around it stays visible.
            graphics.fill(x - width / 2 + 1, y - height / 2 + 1, x + width / 2 - 1, y + height / 2 - 1, 0x5522FF22);
        }
        int color = getColor(mouseX, mouseY);
        graphics.text(Minecraft.getInstance().font, "Add Item", x - width / 4 - 1, y - height / 4 + 1, color);
    }

    public int getBorderColor(int mouseX, int mouseY) {
        return isMouseOver(mouseX, mouseY) ? hoverBorderColor() : defaultBorderColor();
    }

    public int getColor(int mouseX, int mouseY) {
        return isMouseOver(mouseX, mouseY) ? hoverColor() : defaultColor();
    }

    private int defaultBorderColor() {
        return 0xFF000000;
    }

    private int hoverBorderColor() {
        return 0xFFAAFFAD;
    }

    private int defaultColor() {
        return 0xFF22CC33;
    }

    private int hoverColor() {
        return 0xFF33FF22;
    }
}
