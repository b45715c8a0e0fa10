/*
 * Tints bed items with the map color of their block's default state, forced opaque, and returns -1
 * for any other item.
 */
package com.dranemex.goodmc.client;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BedItem;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public record BedTintSource() implements ItemTintSource
{
    /**
     * A unit codec, since the record has no fields: decoding yields a new empty instance.
     */
    public static final MapCodec<BedTintSource> MAP_CODEC = MapCodec.unit(BedTintSource::new);

    @Override
    public int calculate(ItemStack itemStack, @Nullable ClientLevel clientLevel, @Nullable LivingEntity livingEntity) {
        if (itemStack.getItem() instanceof BedItem bedItem)
        {
            // OR-ing in 0xFF000000 sets the alpha byte, so the map's RGB color is drawn fully
            // opaque.
            return bedItem.getBlock().defaultBlockState().getMapColor(null, null).col | 0xFF000000;
        }

        else return -1;
    }

    @Override
    public MapCodec<? extends ItemTintSource> type() {
        return MAP_CODEC;
    }
}
