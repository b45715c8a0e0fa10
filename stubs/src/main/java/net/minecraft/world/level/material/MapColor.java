// Stand-in for Minecraft's MapColor: a block's RGB colour on maps.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor STONE = new MapColor(0x707070);
    public static final MapColor COLOR_RED = new MapColor(0x993333);

    public final int col;

    public MapColor(int col) {
        this.col = col;
    }
}
