// Stand-in for Minecraft's DyeColor: the dyes of the stand-in beds.
package net.minecraft.world.item;

public enum DyeColor {
    RED(0xB3312C);

    private final int fireworkColor;

    DyeColor(int fireworkColor) {
        this.fireworkColor = fireworkColor;
    }

    public int getFireworkColor() {
        return fireworkColor;
    }
}
