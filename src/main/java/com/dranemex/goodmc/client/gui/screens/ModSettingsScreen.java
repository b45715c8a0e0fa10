/*
 * Top-level settings menu with two stacked, centred buttons that open the mechanics and visuals
 * pages. Each page gets this screen as its parent, so their Done buttons come back here.
 */
package com.dranemex.goodmc.client.gui.screens;

import com.dranemex.goodmc.client.util.ModHelper;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModSettingsScreen extends ModScreen {

    public static final String MECHANICS_BUTTON_KEY = "goodmc.settings.mechanics";
    public static final String VISUALS_BUTTON_KEY = "goodmc.settings.visuals";

    public ModSettingsScreen(final Screen parent) {
        super(parent, "Gameplay Settings");
    }

    @Override
    protected void init() {
        super.init();

        // The mechanics button sits at y 100 and the visuals button below it at y 125, both 200 px
        // wide and centred.
        Button mechanicsButton = Button.builder(Component.translatable(MECHANICS_BUTTON_KEY), button ->
                        minecraft.execute(() -> minecraft.setScreenAndShow(new ModMechanicsScreen(this)))
                )
                .bounds(width / 2 - 100, 100, 200, 20)
                .build();
        // The button is greyed out unless the server config is loaded and the player is either in
        // single player or an admin; the check is made only when init runs.
        mechanicsButton.active = ModHelper.serverConfigLoaded() && (ModHelper.isSinglePlayer() || ModHelper.isAdmin());
        addRenderableWidget(mechanicsButton);

        Button visualsButton = Button.builder(Component.translatable(VISUALS_BUTTON_KEY), button ->
                minecraft.execute(() -> minecraft.setScreenAndShow(new ModVisualsScreen(this)))
        ).bounds(width / 2 - 100, 125, 200, 20).build();
        addRenderableWidget(visualsButton);
    }
}
