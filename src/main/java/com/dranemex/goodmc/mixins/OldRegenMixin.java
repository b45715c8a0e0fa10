/*
 * When OLD_REGEN is on, replaces the healing step of class_1702.update. At the first heal call the
 * injection ends update. It then heals one point once foodTickTimer reaches 80, provided health is
 * below method_6063 and method_7586 is at least 18, charges 3.0 through method_7583, and resets
 * the timer.
 */
package com.dranemex.goodmc.mixins;

import com.dranemex.goodmc.config.Config;

import net.minecraft.class_1657;
import net.minecraft.class_1702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1702.class)
public class OldRegenMixin {

    @Inject(
        method = "update",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/entity/player/PlayerEntity;heal(F)V",
            ordinal = 0
        ),
        cancellable = true
    )
    private void stopFastRegen(class_1657 player, CallbackInfo ci) {
        if (!Config.MECHANICS.OLD_REGEN.get()) {
            return;
        }

        // Cancelling here returns from update at the first heal call, so that heal and every step
        // after it in update are skipped.
        ci.cancel(); // Cancel Vanilla Regen

        // The timer resets to 0 whenever it reaches 80, even when no healing happened, so the heal
        // check passes at most once per 80 timer increments.
        if (((FoodDataAccessor)this).getTickTimer() >= 80) {
            float currentHealth = player.method_6032();
    
            if (currentHealth < player.method_6063() && player.method_7344().method_7586() >= 18) {
                // Math.min keeps health from exceeding method_6063: 19.5 of 20 heals to 20, not
                // 20.5.
                player.method_6033(Math.min(currentHealth + 1.0f, player.method_6063()));
                player.method_7344().method_7583(3.0f);
            }
            ((FoodDataAccessor)this).setTickTimer(0);
        }



    }

}
