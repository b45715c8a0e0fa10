// Stand-in for Minecraft's MultiPlayerGameMode: the game mode, and block breaking counted as it goes.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private GameType playerMode = GameType.SURVIVAL;
    public BlockPos destroying;
    public int destroyTicks;
    public int startedDestroying;

    public GameType getPlayerMode() {
        return playerMode;
    }

    public void setLocalMode(GameType mode) {
        playerMode = mode;
    }

    public boolean startDestroyBlock(BlockPos pos, Direction direction) {
        startedDestroying++;
        destroying = pos;
        destroyTicks = 0;
        return true;
    }

    /**
     * Only counts ticks; Minecraft's also builds break progress from the block's hardness and
     * breaks the block when complete.
     */
    public boolean continueDestroyBlock(BlockPos pos, Direction direction) {
        if (!pos.equals(destroying)) return startDestroyBlock(pos, direction);
        destroyTicks++;
        return true;
    }

    public void stopDestroyBlock() {
        destroying = null;
        destroyTicks = 0;
    }
}
