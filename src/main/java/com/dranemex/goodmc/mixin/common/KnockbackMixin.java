package com.dranemex.goodmc.mixin.common;

import com.dranemex.goodmc.Config;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class KnockbackMixin {
	@Inject(method = "knockback", at = @At("HEAD"), cancellable = true)
	private void knockback(double strength, double x, double z, DamageSource source, float damage, boolean isAir, CallbackInfo ci) {
		if (Config.MECHANICS.OLD_KNOCKBACK.get()) {
			LivingEntity entity = (LivingEntity) (Object) this;
			Vec3 currentDelta = entity.getDeltaMovement();
			// Knockback resistance scales the strength first, as vanilla does.
			strength *= 1.0 - entity.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
			// With zero or negative strength vanilla knockback runs unchanged.
			if (strength > 0) {
				// With no horizontal direction (x and z both zero) a small random one is taken, as
				// vanilla does, so the divisions below stay finite.
				while (x * x + z * z < 1.0E-5) {
					x = (Math.random() - Math.random()) * 0.01;
					z = (Math.random() - Math.random()) * 0.01;
				}
				double distance = Math.sqrt(x * x + z * z);
				double newX = currentDelta.x / 2.0 - (x / distance) * strength;
				// The vertical result is capped at 0.4; e.g. current y 0.2 gives 0.5, clamped to
				// 0.4.
				double newY = currentDelta.y / 2.0 + 0.4;
				double newZ = currentDelta.z / 2.0 - (z / distance) * strength;
				if (newY > 0.4)
					newY = 0.4;
				entity.setDeltaMovement(newX, newY, newZ);
				// Cancelling skips vanilla knockback, so only this motion is applied.
				ci.cancel();
			}
		}
	}
}
