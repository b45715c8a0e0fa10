/*
 * Adds blocking effects and a sweep-attack switch to Player, and stores per-hand blocking and
 * offhand-use flags for IPlayerMixin. Speed and movement are reduced while
 * CommonModHelper.isBlocking reports blocking, and both reductions are skipped when m_6117_
 * returns true. The flags are set from outside through the setters.
 */
package com.dranemex.goodmc.mixins.common;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.common.IPlayerMixin;
import com.dranemex.goodmc.common.util.CommonModHelper;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin implements IPlayerMixin {
    @Inject(method = "getSpeed", at = @At("RETURN"), cancellable = true)
    private void reduceSpeedWhenBlocking(CallbackInfoReturnable<Float> cir) {
        Player player = (Player) (Object) this;
        if (player.m_6117_()) return;
        // Scales vanilla's returned speed to a fifth, so 0.1 becomes 0.02.
        if (CommonModHelper.isBlocking(player)) cir.setReturnValue(cir.getReturnValue() * 0.2F);
    }

    @Inject(method = "travel", at = @At("HEAD"))
    private void slowDownPlayerWhenBlocking(Vec3 movement, CallbackInfo ci) {
        Player player = (Player) (Object) this;
        if (player.m_6117_()) return;
        // Runs at the start of every travel call, so while these conditions hold, horizontal
        // velocity shrinks to 0.6 of itself on each call, reaching 0.36 after two calls; vertical
        // velocity is kept.
        if (CommonModHelper.isBlocking(player) && !player.m_150110_().f_35935_ && !player.m_20096_()) {
            player.m_20256_(player.m_20184_().m_82542_(0.6, 1.0, 0.6));
        }
    }
    
    /**
     * Replaces the fourth boolean local stored in attack. With sweeps disabled and no sweeping
     * edge it is forced to false; otherwise vanilla's value passes through.
     */
    @ModifyVariable(method = "attack(Lnet/minecraft/world/entity/Entity;)V", at = @At(value = "STORE"), ordinal = 3)
    private boolean disableSweepMechanics(boolean originalFlag) {
        if (Config.MECHANICS.DISABLE_SWEEP_ATTACKS.get() && !CommonModHelper.hasSweepingEdge((LivingEntity)((Object)this))) {
            return false;
        } else {
            return originalFlag;
        }
    }

    // Blocking and offhand state exposed through IPlayerMixin
    @Unique
    public boolean goodmc$isBlocking = false;

    @Unique
    public boolean goodmc$isBlockingMain = false;

    @Unique
    public boolean goodmc$isBlockingOff = false;

    @Unique
    public boolean goodmc$isUsingOffhand = false;

    @Override
    public void goodmc$setBlocking(boolean blocking) {
        goodmc$isBlocking = blocking;
    }

    @Override
    public void goodmc$setBlockingMain(boolean blocking) {
        goodmc$isBlockingMain = blocking;
    }

    @Override
    public void goodmc$setBlockingOff(boolean blocking) {
        goodmc$isBlockingOff = blocking;
    }

    /**
     * True when either per-hand flag is set.
     */
    @Override
    public boolean goodmc$isBlocking() {
        return goodmc$isBlockingMain || goodmc$isBlockingOff;
    }

    @Override
    public boolean goodmc$isBlocking(InteractionHand hand) {
        if (hand == InteractionHand.MAIN_HAND)
            return goodmc$isBlockingMain;
        return goodmc$isBlockingOff;
    }

    @Override
    public void goodmc$setUsingOffhand(boolean using) {
        goodmc$isUsingOffhand = using;
    }

    @Override
    public boolean goodmc$isUsingOffhand() {
        return goodmc$isUsingOffhand;
    }
}
