package com.dranemex.goodmc.networks;

import static org.junit.jupiter.api.Assertions.assertEquals;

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

/** Syncing to a remote server: the server's own values and each client's synced copy. */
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
    void configSyncSetsTheServerAndTheClientCopy() {
        ClientPacketDistributor.sendToServer(new ConfigSyncPacket('r', false));
        game.tick(1);
        assertEquals(false, game.onServer(() -> Config.MECHANICS.OLD_REGEN.get()));
        assertEquals(false, Config.MECHANICS.OLD_REGEN.get());
    }

    @Test
    void operatorEditsChangeTheServerListAndReachTheClients() throws Exception {
        List<CompatSyncPacket> edits = List.of(new CompatSyncPacket(CompatSyncPacket.Action.ADD, 0, "mod:a"),
                new CompatSyncPacket(CompatSyncPacket.Action.ADD, 0, "mod:b"),
                new CompatSyncPacket(CompatSyncPacket.Action.INSERT, 1, "mod:c"),
                new CompatSyncPacket(CompatSyncPacket.Action.EDIT, 0, "mod:d"),
                new CompatSyncPacket(CompatSyncPacket.Action.REMOVE, 2, "mod:b"));
        for (CompatSyncPacket edit : edits) ClientPacketDistributor.sendToServer(edit);
        game.tick(1);
        assertEquals(List.of("mod:d", "mod:c"), game.onServer(() -> Config.SERVER_COMPAT.MODDED_SWORDS.get()));
        assertEquals(List.of("mod:d", "mod:c"), Config.SERVER_COMPAT.MODDED_SWORDS.get());
        assertEquals(true, Files.readString(gameDir.resolve("config/goodmc-server.toml")).contains("moddedSwords = [\"mod:d\", \"mod:c\"]"));

        game.onServer(() -> game.server.getPlayers().get(0).setPermissions(PermissionSet.NONE));
        ClientPacketDistributor.sendToServer(new CompatSyncPacket(CompatSyncPacket.Action.REMOVE, 0, "mod:d"));
        game.tick(2);
        assertEquals(List.of("mod:d", "mod:c"), game.onServer(() -> Config.SERVER_COMPAT.MODDED_SWORDS.get()));
        assertEquals(List.of("mod:d", "mod:c"), Config.SERVER_COMPAT.MODDED_SWORDS.get());
    }
}
