/*
 * Stops the client sound engine from starting the six player attack sounds listed below while
 * DISABLE_SWEEP_ATTACKS is on and CommonModHelper.hasSweepingEdge is false for the local player.
 * Cancelling at HEAD of play means such a sound never reaches vanilla playback at all.
 */
package com.dranemex.goodmc.mixins.client;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.common.util.CommonModHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SoundEngine.class)
public class SoundMuterMixin {

    @Inject(
            method = "play(Lnet/minecraft/client/resources/sounds/SoundInstance;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onPlaySound(SoundInstance soundInstance, CallbackInfo ci) {
        // With no local player, for example before a world is joined, every sound plays as normal.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // The config value and the player's state are read again for each sound, so a change to
        // either takes effect on the next play call.
        if (Config.MECHANICS.DISABLE_SWEEP_ATTACKS.get() && !CommonModHelper.hasSweepingEdge(player)) {

            // A null instance or a null m_7904_ value skips the match, and vanilla handles the
            // call.
            if (soundInstance != null && soundInstance.m_7904_() != null) {
                String soundPath = soundInstance.m_7904_().toString();

                // Compares the full text of m_7904_ exactly, namespace included; for example,
                // minecraft:entity.player.attack.crit is dropped, while the same name without the
                // minecraft: prefix still plays.
                if (soundPath.equals("minecraft:entity.player.attack.sweep") ||
                        soundPath.equals("minecraft:entity.player.attack.strong") ||
                        soundPath.equals("minecraft:entity.player.attack.weak") ||
                        soundPath.equals("minecraft:entity.player.attack.knockback") ||
                        soundPath.equals("minecraft:entity.player.attack.crit") ||
                        soundPath.equals("minecraft:entity.player.attack.nodamage")) {
                    ci.cancel();
                }
            }

        }
    }
}
