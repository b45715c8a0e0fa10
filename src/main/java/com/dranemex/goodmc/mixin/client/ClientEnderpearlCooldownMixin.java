/*
 * Runs at the head of each client player tick and passes that player to
 * CombatReverter.removeEnderpearlCooldown, so the cooldown is cleared before the rest of the tick
 * runs.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.common.CombatReverter;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Removes the enderpearl cooldown for the client player.
 */
@Mixin(LocalPlayer.class)
public class ClientEnderpearlCooldownMixin {
    /**
     * Remove enderpearl cooldown on client
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void removeEnderpearlCooldown(CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a LocalPlayer at
        // compile time, though this is the ticking player at run time.
        Player player = (Player) (Object) this;
        CombatReverter.removeEnderpearlCooldown(player);
    }
}
