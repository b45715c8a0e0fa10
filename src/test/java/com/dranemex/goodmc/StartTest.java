/*
 * Starts the game in a temporary directory and checks what the mod sets up at start: the two mod
 * classes in order, the server and client config specs with the TOML files written for them, the
 * four network payloads registered on both sides, fourteen key mappings under one category, and
 * the bed tint source. It then edits one value in the server file and starts again, expecting that
 * value to be read back.
 */
package com.dranemex.goodmc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.fml.loading.Network;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path gameDir;

    @Test
    void startBuildsModsRegistersSpecsPayloadsAndKeys() throws Exception {
        Launcher launcher = Launcher.start(gameDir);
        launcher.tick(2);

        assertEquals(List.of(Config.class, GoodMCClient.class), launcher.mods.stream().map(Object::getClass).toList());
        // assertEquals compares lists, so the configs must come in the order SERVER then CLIENT,
        // not just both be present.
        assertEquals(List.of(ModConfig.Type.SERVER, ModConfig.Type.CLIENT), launcher.container.getConfigs().stream().map(ModConfig::type).toList());
        assertTrue(Config.SERVER_SPEC.isLoaded() && Config.CLIENT_SPEC.isLoaded());
        String server = Files.readString(gameDir.resolve("config/goodmc-server.toml"));
        assertTrue(server.contains("[\"Server Settings\".Mechanics]") && server.contains("noAttackCooldown = true"), server);
        String client = Files.readString(gameDir.resolve("config/goodmc-client.toml"));
        assertTrue(client.contains("Visuals]") && client.contains("\"Rendering Compatibility\"]"), client);

        Set<Identifier> payloads = Set.of(Identifier.parse("goodmc:config_sync"), Identifier.parse("goodmc:compat_sync"),
                Identifier.parse("goodmc:sword_blocking"), Identifier.parse("goodmc:using_offhand"));
        // Both handler maps must hold exactly these four identifiers; an extra or missing payload
        // on either side fails the test.
        assertEquals(payloads, Network.serverHandlers().keySet());
        assertEquals(payloads, Network.clientHandlers().keySet());
        assertTrue(com.dranemex.goodmc.networks.Packets.registered);

        List<KeyMapping> keys = launcher.keyMappings.getMappings();
        assertEquals(14, keys.size());
        assertTrue(keys.stream().allMatch(k -> k.getCategory().id().equals(Identifier.parse("goodmc:keys"))));
        assertEquals(Set.of(Identifier.parse("goodmc:bed_color")), launcher.tintSources.getSources().keySet());

        // A value edited in the file is what the mod reads on the next start.
        Files.writeString(gameDir.resolve("config/goodmc-server.toml"), server.replace("noAttackCooldown = true", "noAttackCooldown = false"));
        // Starting again over the same gameDir is what lets the edited file be loaded; the
        // assertion below expects the value from the file rather than the default of true written
        // the first time.
        Launcher.start(gameDir);
        assertFalse(Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.get());
    }
}
