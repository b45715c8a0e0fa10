/*
 * When OLD_REGEN is on, FoodData.tick is cancelled at its first heal call and replaced by a slower
 * rule. Once tickTimer reaches 80, the player gains 1 health if below max health with food level
 * at least 18, paying 3.0 exhaustion, and the timer resets.
 */
package com.dranemex.goodmc.mixin.common;

import com.dranemex.goodmc.Config;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FoodData.class)
public class OldRegenMixin {
	@Shadow
	private int tickTimer;

	@Inject(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;heal(F)V", ordinal = 0), cancellable = true)
	private void stopFastRegen(ServerPlayer player, CallbackInfo ci) {
		if (Config.MECHANICS.OLD_REGEN.get()) {
			// Cancelling here skips the heal call this hook targets and the rest of vanilla's tick
			// after it, whether or not the check below heals.
			ci.cancel();
			// At 20 ticks per second, 80 ticks gives at most 1 health every 4 seconds; the
			// Math.min caps the result at max health.
			if (tickTimer >= 80) {
				float currentHealth = player.getHealth();
				if (currentHealth < player.getMaxHealth() && player.getFoodData().getFoodLevel() >= 18) {
					player.setHealth(Math.min(currentHealth + 1f, player.getMaxHealth()));
					player.getFoodData().addExhaustion(3.0F);
				}
				// The timer resets even when nothing was healed (at full health or food below 18),
				// so the next try is another 80 ticks away.
				this.tickTimer = 0;
			}
		}
	}
}
