/*
 * Text field that keeps its construction-time label as a hint and draws it when the value is
 * empty. While focused it draws a highlight frame two pixels larger on each side. The
 * 256-character limit is set in the constructor and again in init.
 */
package com.dranemex.goodmc.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class TextBox extends EditBox {
    private String hint;

    public TextBox(Font font, int x, int y, int width, int height, Component component) {
        super(font, x, y, width, height, component);
        hint = component.getString();
        setMaxLength(256);
    }

    public void init() {
        setMaxLength(256);
        setBordered(true);
    }

    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (isFocused()) {
            graphics.fill(getX() - 2, getY() - 2, getX() + getWidth() + 2, getY() + getHeight() + 2, 0xFFAAFFAD);
        }
        extractRenderState(graphics, mouseX, mouseY, partialTick);
        if (getValue().isEmpty()) {
            int color = 0xFF808080;
            graphics.text(Minecraft.getInstance().font, hint, getX() + 4, getY() + getHeight() / 4, color);
        } else if (!isFocused()) {
            graphics.text(Minecraft.getInstance().font, getValue(), getX() + 4, getY() + getHeight() / 4 + 1, 0xFFFFFFFF);
        }
    }
}
