/*
 * Changes each AttackSweepParticle as soon as its constructor returns, under the same condition
 * the sound muter uses: DISABLE_SWEEP_ATTACKS is on and the local player has no sweeping edge.
 * When the condition holds, m_107257_ and m_6569_ are each called with 0 on the new particle.
 */
package com.dranemex.goodmc.mixins.client;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.common.util.CommonModHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.AttackSweepParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AttackSweepParticle.class)
public class SweepMixin {

    /**
     * RETURN, so the constructor's own setup has already run and cannot overwrite the values
     * written below.
     */
    @Inject(method = "<init>(Lnet/minecraft/client/multiplayer/ClientLevel;DDDDLnet/minecraft/client/particle/SpriteSet;)V", at = @At("RETURN"))
    private void onConstruct(ClientLevel level, double x, double y, double z, double xSpeed, SpriteSet sprites, CallbackInfo ci) {
        Player player = Minecraft.m_91087_().f_91074_;
        // Without a local player the particle is left as the constructor built it.
        if (player == null) return;

        if (Config.MECHANICS.DISABLE_SWEEP_ATTACKS.get() && !CommonModHelper.hasSweepingEdge(player)) {

            // The cast through Object lets this compile, because the mixin class is not a subtype
            // of the particle class; at runtime, this is the particle being built.
            AttackSweepParticle particle = (AttackSweepParticle) (Object) this;
            particle.m_107257_(0);
            particle.m_6569_(0);

        }
    }
}
