/*
 * Opens one of three item-list editors, each a ModdedItemsScreen given a title, a description and
 * the config list it edits. Only the sword list comes from the server compatibility config, and
 * only its button is gated on permissions. The tool and blacklist lists come from the client
 * compatibility config, and their buttons are always active.
 */
package com.dranemex.goodmc.client.gui.screens;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.util.ModHelper;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModCompatibilitySettingsScreen extends ModScreen {
    public static final String MODDED_SWORDS_KEY = "goodmc.settings.modded_swords";
    public static final String MODDED_TOOLS_KEY = "goodmc.settings.modded_tools";
    public static final String BLACKLIST_KEY = "goodmc.settings.blacklist";

    public ModCompatibilitySettingsScreen(Screen parent) {
        super(parent, "Compatibility Settings");
    }

    @Override
    protected void init() {
        super.init();
        addItemListButtons();
    }

    private void addItemListButtons() {
        Button swordConfigButton = Button.builder(Component.translatable(MODDED_SWORDS_KEY), button -> {
            // The screen switch is queued with minecraft.execute instead of happening inside the
            // press callback, and this screen becomes the parent of the new one.
            minecraft.execute(() -> minecraft.setScreenAndShow(new ModdedItemsScreen(this, "Modded Swords to be Made Compatible", "Add swords to this list that don't work well with the mod. Make sure to use the format modid:item_id", Config.SERVER_COMPAT.MODDED_SWORDS)));
        }).bounds(width / 2 - 100, 100, 200, 20).build();
        // Enabled only when the server config has loaded and the player is in single-player or is
        // an admin.
        swordConfigButton.active = ModHelper.serverConfigLoaded() && (ModHelper.isSinglePlayer() || ModHelper.isAdmin());
        addRenderableWidget(swordConfigButton);
        // Buttons are 200 pixels wide, centered, and 25 pixels apart, from row 100 down to row
        // 150.
        Button toolConfigButton = Button.builder(Component.translatable(MODDED_TOOLS_KEY), button -> {
            minecraft.execute(() -> minecraft.setScreenAndShow(new ModdedItemsScreen(this, "Modded Tools to be Made Compatible", "Add tools to this list that don't render well while using the mod. Make sure you use the format modid:item_id", Config.CLIENT_COMPAT.MODDED_TOOLS)));
        }).bounds(width / 2 - 100, 125, 200, 20).build();
        addRenderableWidget(toolConfigButton);
        Button blacklistConfigButton = Button.builder(Component.translatable(BLACKLIST_KEY), button -> {
            minecraft.execute(() -> minecraft.setScreenAndShow(new ModdedItemsScreen(this, "Items that should not be affected by the mod", "Typically good for special modded items like guns, wands, or any item with a special model or any item that gets rendered differently", Config.CLIENT_COMPAT.BLACKLIST)));
        }).bounds(width / 2 - 100, 150, 200, 20).build();
        addRenderableWidget(blacklistConfigButton);
    }
}
