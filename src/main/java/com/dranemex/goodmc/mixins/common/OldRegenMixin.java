/*
 * Replaces the healing step of FoodData.tick while the old-regen option is on. The tick is
 * cancelled just before its first heal call, so the vanilla code from there on is skipped, and a
 * slower fixed-rate heal runs in its place, using the tick timer that is read and reset through
 * FoodDataAccessor.
 */
package com.dranemex.goodmc.mixins.common;

import com.dranemex.goodmc.Config;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FoodData.class)
public class OldRegenMixin {
    final private static int TICKS_PER_NATURAL_REGEN = 80;
    final private static double REGENERATION_EXHAUSTION_COST = 3.0;
    final private static int NATURAL_REGEN_FOOD_THRESHOLD = 18;
    final private static int HEALTH_PER_REGENERATION = 1;

    @Inject(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;heal(F)V", ordinal = 0), cancellable = true)
    private void stopFastRegen(Player player, CallbackInfo ci) {
        if (!Config.MECHANICS.OLD_REGEN.get()) return;
        ci.cancel();
        // At 80 or more, the timer resets to 0 even when no healing happens. Healing adds 1 capped
        // at maximum health, so 19.5 of 20 becomes 20, not 20.5.
        if (((FoodDataAccessor)this).getTickTimer() >= TICKS_PER_NATURAL_REGEN) {
            float currentHealth = player.m_21223_();
            if (currentHealth < player.m_21233_() && player.m_36324_().m_38702_() >= NATURAL_REGEN_FOOD_THRESHOLD) {
                player.m_21153_(Math.min(currentHealth + HEALTH_PER_REGENERATION, player.m_21233_()));
                player.m_36324_().m_38703_((float)REGENERATION_EXHAUSTION_COST);
            }

            ((FoodDataAccessor)this).setTickTimer(0);
        }
    }
}
