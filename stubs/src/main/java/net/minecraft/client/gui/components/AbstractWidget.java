// Stand-in for Minecraft's AbstractWidget: position, size, message, and the hover and active state.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected Component message;
    public boolean active = true;
    public boolean visible = true;
    protected boolean isHovered;
    private boolean focused;
    private Tooltip tooltip;

    public void setTooltip(Tooltip tooltip) {
        // The tooltip is only stored here; Minecraft shows it while the widget is hovered or
        // focused.
        this.tooltip = tooltip;
    }

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Set on every call, unlike Minecraft, which updates it only while visible.
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        if (visible) graphics.text(net.minecraft.client.Minecraft.getInstance().font, message, x, y, getFGColor());
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isHovered() {
        return isHovered;
    }

    /** NeoForge's text colour of a widget: white when active, grey when not. */
    public int getFGColor() {
        return active ? 0xFFFFFFFF : 0xFFA0A0A0;
    }

    public Component getMessage() {
        return message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
