// Stand-in for Minecraft's Level: its players, game time and side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.player.Player;

public abstract class Level {
    private final List<Player> players = new ArrayList<>();
    private long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /** Walks the ray in small steps and stops in the first block that is not air. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        double length = from.distanceTo(to);
        BlockPos previous = null;
        for (double t = 0; t <= length; t += 0.01) {
            double f = length == 0 ? 0 : t / length;
            Vec3 at = new Vec3(from.x + (to.x - from.x) * f, from.y + (to.y - from.y) * f, from.z + (to.z - from.z) * f);
            BlockPos pos = new BlockPos(Mth.floor(at.x), Mth.floor(at.y), Mth.floor(at.z));
            if (!getBlockState(pos).isAir()) return new BlockHitResult(at, face(previous, pos), pos, false);
            previous = pos;
        }
        return BlockHitResult.miss(to, Direction.UP, new BlockPos(Mth.floor(to.x), Mth.floor(to.y), Mth.floor(to.z)));
    }

    private static Direction face(BlockPos from, BlockPos into) {
        // A ray that starts inside a block reports UP. When one step changes several coordinates,
        // Y is checked before X and X before Z.
        if (from == null || from.y() > into.y()) return Direction.UP;
        if (from.y() < into.y()) return Direction.DOWN;
        if (from.x() != into.x()) return from.x() < into.x() ? Direction.WEST : Direction.EAST;
        return from.z() < into.z() ? Direction.NORTH : Direction.SOUTH;
    }

    public abstract boolean isClientSide();

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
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
