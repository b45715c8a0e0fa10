// Stand-in for NeoForge's ConfigurationScreen: lists every value of the mod's registered specs.
package net.neoforged.neoforge.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    public final List<String> lines = new ArrayList<>();

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId()));
        this.container = container;
    }

    @Override
    protected void init() {
        lines.clear();
        for (ModConfig config : container.getConfigs())
            for (ModConfigSpec.ConfigValue<?> value : config.spec().getValues())
                lines.add(config.type() + " " + String.join(".", value.getPath()) + " = "
                        + (config.spec().isLoaded() ? value.get() : value.getDefault()));
    }
}
