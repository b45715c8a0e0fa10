/*
 * Exposes FoodData's private tickTimer for reading and writing, so other code can cast a FoodData
 * to this interface and get or set the counter.
 */
package com.dranemex.goodmc.mixin.common;

import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FoodData.class)
public interface FoodDataAccessor {
	@Accessor("tickTimer")
	int getTickTimer();

	@Accessor("tickTimer")
	void setTickTimer(int ticks);
}
