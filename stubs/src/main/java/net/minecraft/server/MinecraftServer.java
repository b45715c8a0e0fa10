// Stand-in for Minecraft's server: one level, its players, a task queue run at the start of each
// tick on the server thread.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    public static final String THREAD_NAME = "Server thread";

    private final ServerLevel level = new ServerLevel();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int tickCount;

    public static boolean onServerThread() {
        return Thread.currentThread().getName().equals(THREAD_NAME);
    }

    public ServerLevel overworld() {
        return level;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer addPlayer(UUID uuid) {
        ServerPlayer player = new ServerPlayer(level);
        player.setUUID(uuid);
        players.add(player);
        level.addPlayer(player);
        return player;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return (ServerPlayer) level.getPlayerByUUID(uuid);
    }

    /**
     * Always queues the task for the next tick(), even when called on the server thread, where
     * Minecraft's server runs it at once.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        tickCount++;
        level.tickTime();
        for (ServerPlayer player : players) player.tick();
    }
}
