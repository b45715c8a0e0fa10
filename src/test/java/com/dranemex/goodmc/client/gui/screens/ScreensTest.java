/*
 * Walks the singleplayer settings screens through ScreenDriver, starting each test from a fresh
 * options screen with GoodMC Settings already pressed. Tests check navigation by screen identity,
 * flip every toggle on the two-page mechanics and visuals screens and read the values and saved
 * TOML files back, and edit the modded item lists with add, insert, apply, delete and search.
 * Config values are shared by all tests, so a test that changes them restores them at its end,
 * with turnAllOn or an empty list.
 */
package com.dranemex.goodmc.client.gui.screens;

import static com.dranemex.goodmc.client.gui.screens.ScreenDriver.entries;
import static com.dranemex.goodmc.client.gui.screens.ScreenDriver.entry;
import static com.dranemex.goodmc.client.gui.screens.ScreenDriver.field;
import static com.dranemex.goodmc.client.gui.screens.ScreenDriver.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.gui.components.ArrowButton;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings screens in singleplayer, opened from the options screen. */
class ScreensTest {
    @TempDir
    static Path gameDir;
    static Launcher game;
    static ScreenDriver ui;
    /**
     * Kept so the last Done of the navigation test can be checked to land on this very screen.
     */
    OptionsScreen options;

    @BeforeAll
    static void start() {
        game = Launcher.start(gameDir);
        ui = new ScreenDriver(game);
    }

    @BeforeEach
    void openOptions() {
        options = new OptionsScreen(null, game.minecraft.options);
        game.minecraft.setScreenAndShow(options);
        // Every test begins on the mod's config screen, reached the way a player reaches it.
        ui.press("GoodMC Settings");
    }

    @SuppressWarnings("unchecked")
    static void turnAllOn(ModConfigSpec spec) {
        for (ModConfigSpec.ConfigValue<?> value : spec.getValues())
            if (value.getDefault() instanceof Boolean) ((ModConfigSpec.ConfigValue<Boolean>) value).set(true);
    }

    @Test
    void settingsButtonAndDoneAtEveryLevel() {
        assertInstanceOf(ModConfigScreen.class, ui.screen());
        Screen config = ui.screen();
        // Each pair is a category button and the screen under it, so Done is tried two levels
        // deep.
        for (String[] path : new String[][]{{"Gameplay Settings", "Mechanics"}, {"Gameplay Settings", "Animations & Visuals"}, {"Compatibility Settings", "Modded Tools"}}) {
            ui.press(path[0]);
            Screen middle = ui.screen();
            ui.press(path[1]);
            ui.press("Done");
            // Done must return to the same screen instance, not a rebuilt one.
            assertSame(middle, ui.screen());
            ui.press("Done");
            assertSame(config, ui.screen());
        }
        ui.press("Done");
        assertSame(options, ui.screen());
    }

    @Test
    void mechanicsTogglesSetSyncAndSaveOnBothPages() throws Exception {
        ui.press("Gameplay Settings");
        assertTrue(ui.active("Mechanics"));
        ui.press("Mechanics");
        ModMechanicsScreen first = (ModMechanicsScreen) ui.screen();
        ArrowButton left = field(first, "left");
        // Pressing left on the first page, and right on the last, must leave the same screen
        // shown.
        left.clickAction();
        assertSame(first, ui.screen(), "no page before the first");
        for (AbstractButton toggle : ui.toggles()) toggle.onPress();
        ArrowButton right = field(first, "right");
        right.clickAction();
        assertInstanceOf(ModMechanicsScreen2.class, ui.screen());
        Screen second = ui.screen();
        ((ArrowButton) field(second, "right")).clickAction();
        assertSame(second, ui.screen(), "no page after the last");
        for (AbstractButton toggle : ui.toggles()) toggle.onPress();
        // The server values are read only after a tick; the client-side visuals test reads its
        // values without one.
        game.tick(1);

        for (ModConfigSpec.ConfigValue<?> value : Config.SERVER_SPEC.getValues())
            if (value.getDefault() instanceof Boolean) assertEquals(false, value.get(), String.join(".", value.getPath()));
        // The saved file may contain no true value, so each press reached the file, not just
        // memory.
        String saved = Files.readString(gameDir.resolve("config/goodmc-server.toml"));
        assertFalse(saved.contains("= true"), saved);
        ((ArrowButton) field(second, "left")).clickAction();
        assertSame(first, ui.screen());
        turnAllOn(Config.SERVER_SPEC);
    }

    @Test
    void visualsTogglesSetAndSaveOnBothPages() throws Exception {
        ui.press("Gameplay Settings");
        ui.press("Animations & Visuals");
        // Visuals are client settings, checked right after the presses.
        for (AbstractButton toggle : ui.toggles()) toggle.onPress();
        ArrowButton right = field(ui.screen(), "right");
        right.clickAction();
        assertInstanceOf(ModVisualsScreen2.class, ui.screen());
        for (AbstractButton toggle : ui.toggles()) toggle.onPress();
        for (ModConfigSpec.ConfigValue<?> value : Config.CLIENT_SPEC.getValues())
            if (value.getDefault() instanceof Boolean) assertEquals(false, value.get(), String.join(".", value.getPath()));
        assertFalse(Files.readString(gameDir.resolve("config/goodmc-client.toml")).contains("= true"));
        turnAllOn(Config.CLIENT_SPEC);
    }

    @Test
    void clientListSavesAppliedRowsAndSearchesTheFullList() throws Exception {
        ui.press("Compatibility Settings");
        ui.press("Modded Tools");
        ModdedItemsScreen screen = (ModdedItemsScreen) ui.screen();
        for (String id : List.of("mod:axe", "mod:fishing_rod", "mod:sword")) ui.add(screen, id);
        // Insert puts an empty row after mod:axe; the delete that follows saves the list, and the
        // saved list skips that unapplied row.
        ui.click(entry(screen, "mod:axe").insertButton);
        ui.click(entry(screen, "mod:sword").deleteButton);
        assertEquals(List.of("mod:axe", "mod:fishing_rod"), Config.CLIENT_COMPAT.MODDED_TOOLS.get(), "the unapplied row is left out");
        ui.click(entry(screen, "").deleteButton);
        ui.add(screen, "mod:sword");

        // Searching narrows the shown rows; a row inserted and applied while filtered still goes
        // into the full list right after mod:fishing_rod.
        type(field(screen, "searchInput"), "fish");
        ui.click(entry(screen, "mod:fishing_rod").insertButton);
        type(entry(screen, "").editBox, "mod:fishhook");
        ui.click(entry(screen, "").applyButton);
        // A frame with the mouse off-screen is extracted before the rows are read, as a player
        // would see them.
        screen.extractRenderState(new GuiGraphicsExtractor(), -100, -100, 0);
        assertEquals(List.of("mod:fishing_rod", "mod:fishhook"), entries(screen));
        type(field(screen, "searchInput"), "");
        screen.extractRenderState(new GuiGraphicsExtractor(), -100, -100, 0);
        assertEquals(List.of("mod:axe", "mod:fishing_rod", "mod:fishhook", "mod:sword"), entries(screen));
        assertTrue(Files.readString(gameDir.resolve("config/goodmc-client.toml"))
                .contains("moddedTools = [\"mod:axe\", \"mod:fishing_rod\", \"mod:fishhook\", \"mod:sword\"]"));
        // Empties the tools list so it does not carry into other tests.
        Config.CLIENT_COMPAT.MODDED_TOOLS.set(new java.util.ArrayList<>());
    }

    @Test
    void blacklistAndSwordsOpenTheirLists() {
        ui.press("Compatibility Settings");
        ui.press("Blacklist");
        ModdedItemsScreen blacklist = (ModdedItemsScreen) ui.screen();
        ui.add(blacklist, "mod:gun");
        // The blacklist writes to the client config, while the modded swords list writes to the
        // server config.
        assertEquals(List.of("mod:gun"), Config.CLIENT_COMPAT.BLACKLIST.get());
        ui.press("Done");
        ui.press("Modded Swords");
        ui.add((ModdedItemsScreen) ui.screen(), "mod:blade");
        assertEquals(List.of("mod:blade"), Config.SERVER_COMPAT.MODDED_SWORDS.get());
    }

    @Test
    void modListOpensTheConfigScreen() {
        // The mod container's config screen factory, as the mod list would call it, must build a
        // NeoForge ConfigurationScreen.
        assertInstanceOf(ConfigurationScreen.class, game.container.getCustomExtension(IConfigScreenFactory.class).createScreen(game.container, options));
    }
}
