/*
 * Applies the same capture-then-redirect as the LivingEntity damage hook to Player's own
 * actuallyHurt. The damage, source and level are stored at HEAD, then the setHealth call inside
 * that method is rerouted through CombatReverter.getDamageDealt. The capture always runs first
 * within a call, so the redirect reads that call's values.
 */
package com.dranemex.goodmc.mixin.common;

import com.dranemex.goodmc.common.CombatReverter;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public class PlayerDamageMixin {
	@Unique
	private float goodmc$damage;
	@Unique
	private DamageSource goodmc$source;
	@Unique
	private ServerLevel goodmc$level;

	@Inject(method = "actuallyHurt", at = @At("HEAD"))
	private void getDamage(ServerLevel level, DamageSource source, float damage, CallbackInfo ci) {
		goodmc$damage = damage;
		goodmc$source = source;
		goodmc$level = level;
	}

	/**
	 * Vanilla's computed health is ignored. The new health comes from the player's current health
	 * and the captured arguments.
	 */
	@Redirect(method = "actuallyHurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;setHealth(F)V"))
	private void modifyDamage(Player player, float health) {
		player.setHealth(CombatReverter.getDamageDealt(player, goodmc$damage, player.getHealth(), goodmc$source, goodmc$level));
	}
}
