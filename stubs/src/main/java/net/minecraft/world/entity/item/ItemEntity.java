// Stand-in for Minecraft's ItemEntity: a dropped stack.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;
    /**
     * Fixed here; Minecraft picks a random phase for each item.
     */
    public final float bobOffs = 0.5F;
    private int age;

    public ItemEntity(Level level, ItemStack stack) {
        super(EntityTypes.ITEM, level);
        this.stack = stack;
    }

    public ItemStack getItem() {
        return stack;
    }

    public int getAge() {
        return age;
    }

    @Override
    public void tick() {
        age++;
    }
}
