/*
 * A button that switches to a fixed child screen when clicked, drawn with an arrow icon pointing
 * left or right. With no child it draws the disabled vanilla button background, skips the hover
 * highlight and ignores clicks. x and y are the button's centre, and every rectangle spans width/2
 * and height/2 on either side of them.
 */
package com.dranemex.goodmc.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

public class ArrowButton extends ModButton {

    private Screen child;
    private Direction direction;

    public enum Direction { RIGHT, LEFT }

    /**
     * Icon textures chosen once from the direction, each with a separate hover variant.
     */
    private final Identifier REGULAR;
    private final Identifier HOVER;

    public ArrowButton(int x, int y, int width, int height, Screen parent, Screen child, Direction direction) {
        super(x, y, width, height, parent, false);

        this.child = child;
        this.direction = direction;

        String root = "textures/gui/";

        this.REGULAR = Identifier.fromNamespaceAndPath("goodmc", root + (direction == Direction.RIGHT ? "right_arrow.png" : "left_arrow.png"));
        this.HOVER = Identifier.fromNamespaceAndPath("goodmc", root + (direction == Direction.RIGHT ? "right_arrow_hover.png" : "left_arrow_hover.png"));
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {

        // The background depends on whether a child exists, not on hover; the hover tint is added
        // afterwards.
        if (child == null) {
            renderButtonLeftHalf(graphics, false);
            renderButtonRightHalf(graphics, false);
        } else {
            renderButtonLeftHalf(graphics, true);
            renderButtonRightHalf(graphics, true);
        }

        if (isMouseOver(mouseX, mouseY) && child != null) {
            graphics.fill(x - width / 2, y - height / 2, x + width / 2, y + height / 2, 0x55FF8800);
            // The icon is inset 2 pixels on each side and drawn over the orange tint.
            graphics.blit(HOVER, x - width / 2 + 2, y - height / 2 + 2, x + width / 2 - 2, y + height / 2 - 2, 15f, 16f, 15f, 16f);
        } else {
            graphics.blit(REGULAR, x - width / 2 + 2, y - height / 2 + 2, x + width / 2 - 2, y + height / 2 - 2, 15f, 16f, 15f, 16f);
        }
    }

    private void renderButtonLeftHalf(GuiGraphicsExtractor graphics, boolean active) {

        // Samples only the left edge of the button texture.

        String root = "textures/gui/sprites/widget/";
        Identifier MINECRAFT_BUTTON = Identifier.fromNamespaceAndPath("minecraft", root + (
                active ? "button.png" : "button_disabled.png"
        ));

        // The strip from u 0 to 0.05 is stretched across the whole left half, from the left edge
        // to the centre x.
        graphics.blit(MINECRAFT_BUTTON, x - width / 2, y - height / 2, x, y + height / 2, 0f, 0.05f, 0f, 1f);
    }

    private void renderButtonRightHalf(GuiGraphicsExtractor graphics, boolean active) {

        // Samples only the right edge of the button texture.

        String root = "textures/gui/sprites/widget/";
        Identifier MINECRAFT_BUTTON = Identifier.fromNamespaceAndPath("minecraft", root + (
                active ? "button.png" : "button_disabled.png"
        ));

        // Mirrors the left half, using u 0.95 to 1 from the centre to the right edge.
        graphics.blit(MINECRAFT_BUTTON, x, y - height / 2, x + width / 2, y + height / 2, 0.95f, 1f, 0f, 1f);
    }

    @Override
    public void clickAction() {

        // A null child leaves the button inert.
        if (child == null) {
            return;
        }

        Minecraft.getInstance().setScreenAndShow(child);
    }

}
