// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class Block {
    private final BlockState defaultState;

    /**
     * Minecraft's Block takes block properties, not a map colour, and can have many states; here
     * each block has one fixed state.
     */
    public Block(MapColor mapColor) {
        this.defaultState = new BlockState(this, mapColor);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
