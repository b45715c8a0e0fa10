/*
 * Top-level settings menu with two centered 200-pixel buttons, 25 pixels apart, that open the
 * gameplay and compatibility screens. Each target is created on click with this screen as its
 * parent and shown through minecraft.execute.
 */
package com.dranemex.goodmc.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModConfigScreen extends ModScreen {
    public static final String GAMEPLAY_SETTINGS_KEY = "goodmc.settings.gameplay";
    public static final String COMPATIBILITY_SETTINGS_KEY = "goodmc.settings.compatibility";

    public ModConfigScreen(Screen parent) {
        super(parent, "GoodMC Settings");
    }

    @Override
    protected void init() {
        super.init();
        // Widgets are added in init, so each time the screen is initialised they are rebuilt using
        // the current width.
        renderMainConfigMenu();
    }

    private void renderMainConfigMenu() {
        addRenderableWidget(Button.builder(Component.translatable(GAMEPLAY_SETTINGS_KEY), button -> {
            minecraft.execute(() -> minecraft.setScreenAndShow(new ModSettingsScreen(this)));
        }).bounds(width / 2 - 100, 100, 200, 20).build());
        addRenderableWidget(Button.builder(Component.translatable(COMPATIBILITY_SETTINGS_KEY), button -> {
            minecraft.execute(() -> minecraft.setScreenAndShow(new ModCompatibilitySettingsScreen(this)));
        }).bounds(width / 2 - 100, 125, 200, 20).build());
    }
}
