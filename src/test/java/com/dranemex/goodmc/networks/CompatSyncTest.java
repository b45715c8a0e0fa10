/*
 * Starts a client and server pair through the launcher's extra true argument. Each test sends
 * packets from the client with ClientPacketDistributor and then ticks so they take effect. After
 * each test the server's first player is made a level-4 operator again on the server thread,
 * because the second test strips its permissions.
 */
package com.dranemex.goodmc.networks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.dranemex.goodmc.Config;
import net.minecraft.server.permissions.PermissionSet;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Syncing to a remote server: the server's echo to the client's copy, the file and the operator check. */
class CompatSyncTest {
    @TempDir
    static Path gameDir;
    static Launcher game;

    @BeforeAll
    static void start() {
        game = Launcher.start(gameDir, true);
    }

    @AfterEach
    void operator() {
        game.onServer(() -> game.server.getPlayers().get(0).setPermissions(new PermissionSet(4)));
    }

    @Test
    void configSyncEchoSetsTheClientCopy() {
        ClientPacketDistributor.sendToServer(new ConfigSyncPacket('r', false));
        // One tick is enough for the sync of key 'r' to false to come back; only the client's
        // reading is checked.
        game.tick(1);
        assertEquals(false, Config.MECHANICS.OLD_REGEN.get());
    }

    @Test
    void listEditsAreSavedAndNeedAnOperator() throws Exception {
        ClientPacketDistributor.sendToServer(new CompatSyncPacket(CompatSyncPacket.Action.ADD, 0, "mod:d"));
        game.tick(1);
        // The edit must be written to config/goodmc-server.toml in the game directory, as this
        // exact TOML line.
        assertTrue(Files.readString(gameDir.resolve("config/goodmc-server.toml")).contains("moddedSwords = [\"mod:d\"]"));

        game.onServer(() -> game.server.getPlayers().get(0).setPermissions(PermissionSet.NONE));
        ClientPacketDistributor.sendToServer(new CompatSyncPacket(CompatSyncPacket.Action.REMOVE, 0, "mod:d"));
        // Without permissions the removal is dropped. After two ticks the id is still in both
        // lists: the server's, read on its own thread, and the client's.
        game.tick(2);
        assertEquals(List.of("mod:d"), game.onServer(() -> Config.SERVER_COMPAT.MODDED_SWORDS.get()));
        assertEquals(List.of("mod:d"), Config.SERVER_COMPAT.MODDED_SWORDS.get());
    }
}
