/*
 * Exposes FoodData's tickTimer field for reading and writing; OldRegenMixin casts FoodData to this
 * type to use it.
 */
package com.dranemex.goodmc.mixins.common;

import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FoodData.class)
public interface FoodDataAccessor {
    @Accessor("tickTimer")
    int getTickTimer();

    @Accessor("tickTimer")
    void setTickTimer(int value);
}
