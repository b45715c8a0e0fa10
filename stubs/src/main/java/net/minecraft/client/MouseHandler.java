// Stand-in for Minecraft's MouseHandler: whether the game holds the mouse.
package net.minecraft.client;

public class MouseHandler {
    /**
     * Never released here.
     */
    private boolean mouseGrabbed = true;

    public boolean isMouseGrabbed() {
        return mouseGrabbed;
    }
}
