/*
 * Exposes the private foodTickTimer field of class_1702 for reading and writing, so OldRegenMixin
 * can test and reset that timer itself.
 */
package com.dranemex.goodmc.mixins;

import net.minecraft.class_1702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1702.class)
public interface FoodDataAccessor {
    @Accessor("foodTickTimer")
    int getTickTimer();

    @Accessor("foodTickTimer")
    void setTickTimer(int timer);
}
