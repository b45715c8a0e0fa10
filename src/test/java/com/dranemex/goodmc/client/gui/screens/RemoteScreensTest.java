/*
 * Edits the server's modded swords list and the mechanics toggles from a client, and checks that
 * each edit reaches the server's config and the client's copy alike. The operator test covers
 * inserted rows not yet applied, edits in progress and reopening the screen. The permission test
 * drops the player to no permissions and restores level 4 at its end.
 */
package com.dranemex.goodmc.client.gui.screens;

import static com.dranemex.goodmc.client.gui.screens.ScreenDriver.entries;
import static com.dranemex.goodmc.client.gui.screens.ScreenDriver.entry;
import static com.dranemex.goodmc.client.gui.screens.ScreenDriver.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;

import com.dranemex.goodmc.Config;
import net.minecraft.server.permissions.PermissionSet;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server's settings edited from a client on a remote server. */
class RemoteScreensTest {
    @TempDir
    static Path gameDir;
    static Launcher game;
    static ScreenDriver ui;

    @BeforeAll
    static void start() {
        // Unlike the singleplayer tests, the game is started with the extra flag set.
        game = Launcher.start(gameDir, true);
        ui = new ScreenDriver(game);
    }

    void open(String... path) {
        game.minecraft.setScreenAndShow(new ModConfigScreen(null));
        for (String label : path) ui.press(label);
    }

    /** The applied rows, the server's list and the client's copy of it are equal. */
    void assertScreenEqualsServer(ModdedItemsScreen screen) {
        // One tick first, so the changes from the last click have been processed before either
        // list is read.
        game.tick(1);
        // Empty rows are inserted rows not yet applied, which neither config holds.
        List<String> rows = entries(screen).stream().filter(id -> !id.isEmpty()).toList();
        // The server's list is copied on the server's own thread before it is compared.
        assertEquals(game.onServer(() -> List.copyOf(Config.SERVER_COMPAT.MODDED_SWORDS.get())), rows);
        assertEquals(rows, Config.SERVER_COMPAT.MODDED_SWORDS.get());
    }

    @Test
    void operatorEditsTheServerListAndItStaysEqual() {
        open("Compatibility Settings", "Modded Swords");
        ModdedItemsScreen screen = (ModdedItemsScreen) ui.screen();
        ui.add(screen, "mod:a");
        ui.add(screen, "mod:b");
        // An id without a colon and a repeated mod:b are added too; whatever the screen keeps of
        // them must match both configs.
        ui.add(screen, "noColon");
        ui.add(screen, "mod:b");
        assertScreenEqualsServer(screen);
        ui.click(entry(screen, "mod:a").insertButton);
        type(entry(screen, "").editBox, "mod:c");
        ui.click(entry(screen, "").applyButton);
        // The inserted row lands right after the row whose insert button was pressed.
        assertEquals(List.of("mod:a", "mod:c", "mod:b"), entries(screen));
        assertScreenEqualsServer(screen);
        ui.click(entry(screen, "mod:a").insertButton);
        // Deleting an empty row that was never applied leaves the list as it was.
        ui.click(entry(screen, "").deleteButton);
        assertEquals(List.of("mod:a", "mod:c", "mod:b"), entries(screen));
        assertScreenEqualsServer(screen);

        // With an inserted row not applied yet, the edits sent leave it out.
        ui.click(entry(screen, "mod:a").insertButton);
        ui.click(entry(screen, "mod:c").editButton);
        type(entry(screen, "mod:c").editBox, "mod:g");
        ui.click(entry(screen, "mod:c").applyButton);
        assertScreenEqualsServer(screen);
        ui.click(entry(screen, "mod:b").editButton);
        type(entry(screen, "mod:b").editBox, "mod:d");
        // Typing mod:d into mod:b's box and then pressing delete ends with mod:d in b's place, as
        // the final list shows.
        ui.click(entry(screen, "mod:b").deleteButton);
        assertScreenEqualsServer(screen);
        ui.click(entry(screen, "mod:g").deleteButton);
        assertScreenEqualsServer(screen);
        type(entry(screen, "").editBox, "mod:f");
        ui.click(entry(screen, "").applyButton);
        assertEquals(List.of("mod:a", "mod:f", "mod:d"), entries(screen));
        assertScreenEqualsServer(screen);
        // Reopening builds a new screen from the synced list, which must still match.
        ui.press("Done");
        ui.press("Modded Swords");
        assertScreenEqualsServer((ModdedItemsScreen) ui.screen());
    }

    @Test
    void mechanicsReachTheServerAndNeedAnOperator() {
        open("Gameplay Settings", "Mechanics");
        ui.toggles().get(0).onPress();
        game.tick(1);
        // The toggle starts on, so one press sets the server's value to false and the second press
        // restores it.
        assertEquals(false, game.onServer(() -> Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.get()));
        ui.toggles().get(0).onPress();
        game.tick(1);

        // Without permissions both operator-only buttons must be inactive.
        game.minecraft.player.setPermissions(PermissionSet.NONE);
        open("Gameplay Settings");
        assertFalse(ui.active("Mechanics"));
        open("Compatibility Settings");
        assertFalse(ui.active("Modded Swords"));
        game.minecraft.player.setPermissions(new PermissionSet(4));
    }
}
