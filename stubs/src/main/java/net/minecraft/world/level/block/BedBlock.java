// Stand-in for Minecraft's BedBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.material.MapColor;

public class BedBlock extends Block {
    private final DyeColor color;

    /**
     * Minecraft's BedBlock takes block properties here, not a map colour.
     */
    public BedBlock(DyeColor color, MapColor mapColor) {
        super(mapColor);
        this.color = color;
    }

    public DyeColor getColor() {
        return color;
    }
}
