// Stand-in for NeoForge's ConfigurationScreen: the screen the mod list opens for a mod's registered
// specs; its widgets are left out.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    /**
     * Ignores the parent screen, which NeoForge's screen returns to on close.
     */
    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId()));
    }
}
