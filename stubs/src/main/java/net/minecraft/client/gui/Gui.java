// Stand-in for Minecraft's Gui: the screen shown now, and the HUD, whose layers are drawn by
// posting NeoForge's RenderGuiLayerEvent.Post for each, as NeoForge's Gui does.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    Screen screen;

    public Screen screen() {
        return screen;
    }

    public void render(GuiGraphicsExtractor graphics) {
        // Only two layers; the game draws many more.
        for (Identifier layer : List.of(VanillaGuiLayers.HOTBAR, VanillaGuiLayers.CROSSHAIR))
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(layer, graphics));
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
