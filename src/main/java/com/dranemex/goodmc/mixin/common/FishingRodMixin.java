/*
 * When OLD_FISHING_ROD is on, a hook that hits an entity also calls hurtServer on it with zero
 * damage, sourced as a player attack by the hook's owner. This runs after vanilla's own hit
 * handling.
 */
package com.dranemex.goodmc.mixin.common;

import com.dranemex.goodmc.Config;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FishingHook.class)
public class FishingRodMixin {
	@Inject(method = "onHitEntity", at = @At("TAIL"))
	private void hitEntity(EntityHitResult result, CallbackInfo ci) {
		if (!Config.MECHANICS.OLD_FISHING_ROD.get()) return;
		Entity target = result.getEntity();
		FishingHook hook = (FishingHook) (Object) this;
		// The hit is made only on the server side, where the cast of the entity's level to
		// ServerLevel that hurtServer needs is valid.
		if (!target.level().isClientSide()) {
			Player owner = hook.getPlayerOwner();
			target.hurtServer((ServerLevel) target.level(), target.damageSources().playerAttack(owner), 0f);
		}
	}
}
