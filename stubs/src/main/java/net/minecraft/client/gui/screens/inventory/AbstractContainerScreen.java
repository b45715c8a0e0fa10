// Stand-in for Minecraft's AbstractContainerScreen: draws each slot's item, then the stack carried
// on the cursor where vanilla does; nothing reaches a display.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen extends Screen {
    public final List<Slot> slots = new ArrayList<>();
    /** The menu's carried stack. */
    public ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerScreen(Component title) {
        super(title);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : slots) renderSlot(graphics, slot);
        if (!carried.isEmpty()) renderFloatingItem(graphics, carried, mouseX - 8, mouseY - 8, null);
    }

    /**
     * Draws nothing here, unlike the game, which draws the slot's item.
     */
    protected void renderSlot(GuiGraphicsExtractor graphics, Slot slot) {
    }

    private void renderFloatingItem(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, String text) {
    }
}
