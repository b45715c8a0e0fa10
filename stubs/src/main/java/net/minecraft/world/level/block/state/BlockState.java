// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;

public class BlockState {
    private final Block block;
    private final MapColor mapColor;

    public BlockState(Block block, MapColor mapColor) {
        this.block = block;
        this.mapColor = mapColor;
    }

    public Block getBlock() {
        return block;
    }

    public MapColor getMapColor(Level level, BlockPos pos) {
        return mapColor;
    }

    public boolean isAir() {
        // Only Blocks.AIR counts as air in this stub, while Minecraft also counts cave air and
        // void air as air.
        return block == net.minecraft.world.level.block.Blocks.AIR;
    }
}
