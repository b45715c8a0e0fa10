// Stand-in for Minecraft's Level: its players, game time and side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Player;

public abstract class Level {
    private final List<Player> players = new ArrayList<>();
    private long gameTime;

    public abstract boolean isClientSide();

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    public List<? extends Player> players() {
        return players;
    }

    public void addPlayer(Player player) {
        players.add(player);
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : players)
            if (player.getUUID().equals(uuid)) return player;
        return null;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }
}
