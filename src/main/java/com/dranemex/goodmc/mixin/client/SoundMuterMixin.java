/*
 * Blocks player attack sounds while sweep attacks are disabled and the local player fails
 * CommonModHelper.hasSweepingEdge, by returning NOT_STARTED from SoundEngine.play before it runs.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.common.util.CommonModHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SoundEngine.class)
public class SoundMuterMixin {
    @Inject(method = "play", at = @At("HEAD"), cancellable = true)
    private void mute(SoundInstance instance, CallbackInfoReturnable<SoundEngine.PlayResult> cir) {
        Player player = Minecraft.getInstance().player;

        // No local player exists outside a world, so sounds such as menu sounds play normally.
        if (player == null)
            return;

        // Both conditions are checked on every play call, so changing the option takes effect on
        // the next sound.
        if (Config.MECHANICS.DISABLE_SWEEP_ATTACKS.get() && !CommonModHelper.hasSweepingEdge(player)) {
            if (instance == null || instance.getIdentifier() == null) return; // Safety check

            // Only the path is compared, so a sound with the same path in any namespace is blocked
            // too.
            String path = instance.getIdentifier().getPath();

            // All six attack sound paths are blocked, not only the sweep sound.
            if (path.equals("entity.player.attack.sweep") ||
                    path.equals("entity.player.attack.strong") ||
                    path.equals("entity.player.attack.weak") ||
                    path.equals("entity.player.attack.knockback") ||
                    path.equals("entity.player.attack.crit") ||
                    path.equals("entity.player.attack.nodamage")
            ) {
                // Setting a return value cancels play, so the sound never starts and play's body
                // does not run.
                cir.setReturnValue(SoundEngine.PlayResult.NOT_STARTED);
            }
        }
    }
}
