// Stand-in for Minecraft's inventory Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    /**
     * This slot holds a fixed stack, while Minecraft's Slot reads its stack from a container.
     */
    private final ItemStack item;
    public final int x;
    public final int y;

    public Slot(ItemStack item, int x, int y) {
        this.item = item;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return item;
    }
}
