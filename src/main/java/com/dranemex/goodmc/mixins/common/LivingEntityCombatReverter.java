/*
 * Makes the player's attack strength scale 1.0 while the attack-cooldown option is on, by setting
 * the return value at the start of getAttackStrengthScale. With the option off, the vanilla method
 * runs unchanged.
 */
package com.dranemex.goodmc.mixins.common;

import com.dranemex.goodmc.Config;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class LivingEntityCombatReverter {

	// Remove the attack cooldown
	@Inject(at = @At("HEAD"), method = "getAttackStrengthScale", cancellable = true)
	private void removeAttackCooldown(float adjustTicks, CallbackInfoReturnable<Float> info) {
	    if (Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.get()) {
            info.setReturnValue(1.0f);
        }
	}
}
