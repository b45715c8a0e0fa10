/*
 * Replaces the health that LivingEntity.actuallyHurt writes with a value from
 * CombatReverter.getDamageDealt. The HEAD injection stores the incoming damage, source and level
 * in per-entity fields, and the setHealth redirect reads them back. Both run within the same
 * actuallyHurt call, with the capture first, so the redirect always sees that call's arguments.
 */
package com.dranemex.goodmc.mixin.common;

import com.dranemex.goodmc.common.CombatReverter;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class DamageMixin {
	@Unique
	private float goodmc$damage = 0;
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
	 * The health argument vanilla computed is discarded. getDamageDealt receives the victim's
	 * current, pre-write health together with the captured damage, source and level.
	 */
	@Redirect(method = "actuallyHurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;setHealth(F)V"))
	private void modifyDamage(LivingEntity victim, float health) {
		victim.setHealth(CombatReverter.getDamageDealt(victim, goodmc$damage, victim.getHealth(), goodmc$source, goodmc$level));
	}
}
