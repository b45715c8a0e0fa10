/*
 * Splits packed 0xAARRGGBB colours into float channels, tests the alpha byte, and reads a bed's
 * dye colour as its firework colour.
 */
package com.dranemex.goodmc.client.util;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BedBlock;

public class ColorHelper {
    public static final byte r = 0;
    public static final byte g = 1;
    public static final byte b = 2;

    /**
     * Shared result buffer: each toRGB call overwrites it and returns the same array.
     */
    public static final float[] RGB = new float[3];

    /**
     * For example, 0xFF8000 gives 1.0, 128/255 ≈ 0.502 and 0.0.
     */
    public static float[] toRGB(int color) {
        RGB[r] = ((color >> 16) & 0xFF) / 255f;
        RGB[g] = ((color >> 8) & 0xFF) / 255f;
        RGB[b] = (color & 0xFF) / 255f;
        return RGB;
    }

    public static boolean isTransparent(int color) {
        // Only an alpha byte of 0 gives 0 here. High alpha sign-extends to a negative value, which
        // is still non-zero.
        return (color >> 24) == 0;
    }

    public static int getBedColor(ItemStack stack) {
        // Throws ClassCastException unless the stack holds a BlockItem whose block is a BedBlock.
        BlockItem bedItem = (BlockItem) stack.getItem();
        BedBlock bedBlock = (BedBlock) bedItem.getBlock();

        return getBedColor(bedBlock);
    }

    public static int getBedColor(BedBlock bedBlock) {
        return bedBlock.getColor().getFireworkColor();
    }
}
