/*
 * Base for buttons positioned by their center that fire clickAction once per left-button press. A
 * screen must call tick every frame with the cursor position. tick clears the press flags when
 * ModHelper reports no left click, then calls onClick if the cursor is inside and the left button
 * is held. The static flag is shared by every ModButton, so one press fires at most one button
 * until a release is seen.
 */
package com.dranemex.goodmc.client.gui.components;

import com.dranemex.goodmc.client.gui.screens.ModdedItemsScreen;
import com.dranemex.goodmc.client.util.ModHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;

public abstract class ModButton extends ModComponent {
    private boolean clicked = false;
    private static boolean staticClicked = false;
    protected boolean isServer;
    protected Font font = Minecraft.getInstance().font;
    protected GuiGraphicsExtractor graphics;

    public ModButton(int x, int y, int width, int height, Screen parent, boolean isServer) {
        super(x, y, width, height, parent);

        this.isServer = isServer;
    }

    public boolean isMouseOver(int mouseX, int mouseY) {
        // Bounds are inclusive and use integer halves; width 100 at x=200 accepts 150 to 250, and
        // width 101 gives the same range.
        return mouseX >= x - width / 2 && mouseX <= x + width / 2 && mouseY >= y - height / 2
                && mouseY <= y + height / 2;
    }

    public boolean isClicked(int mouseX, int mouseY) {
        return isMouseOver(mouseX, mouseY) && ModHelper.isLeftClicking();
    }

    public void setDimensions(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setY(int y) {
        this.y = y;
    }

    public abstract void clickAction();

    public void onClick() {
        // The instance flag stops repeat firing while the button is held, and the shared static
        // flag stops any other ModButton from firing during the same press.
        if (clicked || staticClicked)
            return;
        if (Minecraft.getInstance().gui.screen() instanceof ModdedItemsScreen screen) {
            // Returns before the flags are set, so a press blocked here can still fire on a later
            // frame once clickAccessible becomes true.
            if (!screen.clickAccessible)
                return;
        }
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1f));
        clickAction();
        clicked = true;
        staticClicked = true;
    }

    public void tick(int mouseX, int mouseY) {
        boolean notClicked = ModHelper.isNotLeftClicking();
        if (notClicked) {
            clicked = false;
            staticClicked = false;
        }
        if (isClicked(mouseX, mouseY)) {
            onClick();
        }
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Only stores the extractor; subclasses such as ListMainAddButton call this first and then
        // draw themselves.
        this.graphics = graphics;
    }
}
