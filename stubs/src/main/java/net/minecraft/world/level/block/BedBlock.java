// Stand-in for Minecraft's BedBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.MapColor;

public class BedBlock extends Block {
    public BedBlock(MapColor mapColor) {
        super(mapColor);
    }
}
