/*
 * A button that adds an empty entry to the open ModListScreen just below the row named by id. It
 * renders through ModButton, then draws a 1-pixel horizontal line through its vertical centre that
 * is visible only while hovered.
 */
package com.dranemex.goodmc.client.gui.components;

import com.dranemex.goodmc.client.gui.screens.ModListScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public class ListInsertButton extends ModButton {

    private String id;

    public ListInsertButton(int x, int y, int width, int height, String id, Screen parent, boolean isServer) {
        super(x, y, width, height, parent, isServer);
        this.id = id;
    }

    @Override
    public void clickAction() {

        Screen screen = Minecraft.getInstance().gui.screen();
        if (screen instanceof ModListScreen listScreen) {
            // Inserts at the row's index plus one, so the new blank entry lands directly after
            // that row; for example, a row at index 2 gets a new entry at 3.
            listScreen.insert("", listScreen.indexOf(id) + 1);
        }
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {

        super.render(graphics, mouseX, mouseY);

        // Insertion line
        int color = getBackgroundColor(mouseX, mouseY);
        // Spans the full button width from y to y+1; the default colour 0x0 is fully transparent.
        graphics.fill(
                x - width / 2, y, x + width / 2, y + 1, color
        );
    }

    public int getBorderColor(int mouseX, int mouseY) {
        return isMouseOver(mouseX, mouseY) ? hoverBorderColor() : defaultBorderColor();
    }

    public static int defaultBorderColor() {
        return 0xFF000000;
    }

    public static int hoverBorderColor() {
        return 0xFFAAFFD4;
    }

    public int getBackgroundColor(int mouseX, int mouseY) {
        return isMouseOver(mouseX, mouseY) ? hoverBackgroundColor() : defaultBackgroundColor();
    }

    private int defaultBackgroundColor() {
        return 0x0;
    }

    private int hoverBackgroundColor() {
        return 0xFFB8F4D8;
    }

    public void setId(String id) {
        this.id = id;
    }
}
