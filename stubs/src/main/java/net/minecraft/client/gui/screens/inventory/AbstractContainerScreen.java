// Stand-in for Minecraft's AbstractContainerScreen: draws each slot's item; nothing reaches a display.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen extends Screen {
    public final List<Slot> slots = new ArrayList<>();

    protected AbstractContainerScreen(Component title) {
        super(title);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : slots) renderSlot(graphics, slot);
    }

    protected void renderSlot(GuiGraphicsExtractor graphics, Slot slot) {
        if (!slot.getItem().isEmpty()) graphics.items.add(slot.getItem());
    }
}
