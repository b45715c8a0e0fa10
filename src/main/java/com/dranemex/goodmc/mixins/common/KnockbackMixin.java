package com.dranemex.goodmc.mixins.common;

import com.dranemex.goodmc.Config;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
     * Runs before vanilla knockback and cancels it only when strength, after knockback resistance,
     * is above zero; zero or negative strength falls through to vanilla.
     */
    @Inject(method = "knockback", at = @At("HEAD"), cancellable = true)
    private void knockback(double strength, double x, double z, CallbackInfo ci) {
        if (!Config.MECHANICS.OLD_KNOCKBACK.get()) return;
        LivingEntity entity = (LivingEntity)((Object)this);
        Vec3 currentDelta = entity.m_20184_();
        strength *= 1.0 - entity.m_21133_(Attributes.f_22278_);
        if (strength > 0.0) {
            // With x and z both zero a small random direction is taken, so the divisions stay
            // finite.
            while (x * x + z * z < 1.0E-5) {
                x = (Math.random() - Math.random()) * 0.01;
                z = (Math.random() - Math.random()) * 0.01;
            }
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
