package com.dranemex.goodmc.mixins.common;

import com.dranemex.goodmc.Config;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class KnockbackMixin {
    @Unique
    private final static double KNOCKBACK_VERTICAL_LIMIT = 0.4;

    /**
     * Runs before vanilla knockback and cancels it only when strength is above zero; zero or
     * negative strength falls through to vanilla.
     */
    @Inject(method = "knockback", at = @At("HEAD"), cancellable = true)
    private void knockback(double strength, double x, double z, CallbackInfo ci) {
        if (!(boolean)Config.MECHANICS.OLD_KNOCKBACK.get()) return;
        LivingEntity entity = (LivingEntity)((Object)this);
        Vec3 currentDelta = entity.m_20184_();
        if (strength > 0.0) {
            // If x and z are both zero this is zero and the divisions give NaN.
            double horizontalDistance = Math.sqrt(x * x + z * z);
            // Halves current motion and pushes away from the source, e.g. x=1, z=0, strength 0.4
            // with no motion gives newX -0.4.
            double newX = currentDelta.f_82479_ / 2.0 - x / horizontalDistance * strength;
            double newY = currentDelta.f_82480_ / 2.0 + KNOCKBACK_VERTICAL_LIMIT;
            double newZ = currentDelta.f_82481_ / 2.0 - z / horizontalDistance * strength;
            // Upward speed never goes above 0.4, even when already rising.
            if (newY > KNOCKBACK_VERTICAL_LIMIT) newY = KNOCKBACK_VERTICAL_LIMIT;
            entity.m_20334_(newX, newY, newZ);
            ci.cancel();
        }
    }
}
