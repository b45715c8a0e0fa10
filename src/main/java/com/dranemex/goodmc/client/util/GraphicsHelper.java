package com.dranemex.goodmc.client.util;

import net.minecraft.world.item.ItemStack;

public class GraphicsHelper {
    public static final byte row = 0;
    public static final byte col = 1;

    public static int textureVersion = 0;

    public static int[] getInventorySlot(int index) {
        // Nine slots per row, e.g. index 20 gives row 2, column 2.
        int row = index / 9;
        int col = index % 9;
        
        return new int[] {row, col};
    }

    /**
     * @return the hash XOR'd with the current texture version
     */
    public static int getItemHash(ItemStack stack) {
        // Bumping textureVersion changes every hash, so items are treated as new after update().
        return stack.hashCode() ^ textureVersion;
    }

    /**
     * adds one to the texture version
     */
    public static void update() {
        textureVersion++;
    }
}
