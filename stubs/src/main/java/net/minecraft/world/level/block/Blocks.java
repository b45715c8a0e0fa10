// Stand-in for Minecraft's blocks used by the stand-in items.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.MapColor;

public class Blocks {
    public static final Block AIR = new Block(MapColor.NONE);
    public static final Block STONE = new Block(MapColor.STONE);
    public static final Block RED_BED = new BedBlock(net.minecraft.world.item.DyeColor.RED, MapColor.COLOR_RED);
}
