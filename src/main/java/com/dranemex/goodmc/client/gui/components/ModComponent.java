package com.dranemex.goodmc.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

/**
 * A widget the mod draws by hand instead of through vanilla's widget list; x and y are its centre.
 * ModScreen renders each one added through addModWidget after the vanilla widgets.
 */
public abstract class ModComponent {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected Screen parent;

    public ModComponent(int x, int y, int width, int height, Screen parent) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.parent = parent;
    }

    /**
     * Drawn after the vanilla widgets. Since x and y mark the centre, the left edge is x - width /
     * 2, so x 100 with width 20 starts at 90.
     */
    public abstract void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY);
}
