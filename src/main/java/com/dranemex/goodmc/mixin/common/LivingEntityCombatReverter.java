/*
 * When DISABLE_ATTACK_COOLDOWN is on, getAttackStrengthScale returns full strength (1) for every
 * attack. On every tick, the player's base attack speed is set to 32767 while the option is on, or
 * to 4 while it is off.
 */
package com.dranemex.goodmc.mixin.common;

import com.dranemex.goodmc.Config;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class LivingEntityCombatReverter {
    @Inject(method = "getAttackStrengthScale", at = @At("HEAD"), cancellable = true)
    private void removeAttackCooldown(float delta, CallbackInfoReturnable<Float> info) {
        if (Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.get())
            info.setReturnValue(1f);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void increaseAttackSpeed(CallbackInfo ci) {
        Player player = ((Player) (Object) this);
        // Because this runs each tick, toggling the config takes effect on the next tick. Turning
        // it off writes 4 whatever the previous base value was.
        if (Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.get())
            player.getAttribute(Attributes.ATTACK_SPEED).setBaseValue(32767f);
        else
            player.getAttribute(Attributes.ATTACK_SPEED).setBaseValue(4);
    }
}
