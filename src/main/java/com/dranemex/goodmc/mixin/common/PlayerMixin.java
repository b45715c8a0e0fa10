/*
 * Adds blocking state to players through IPlayerMixin and applies its movement effects. Per-hand
 * flags are set from outside and read back by the queries. While CommonModHelper reports blocking
 * and no item is in use, getSpeed returns 20% of its value, and airborne, non-flying players lose
 * horizontal velocity on each travel call. Each tick also calls
 * CombatReverter.removeEnderpearlCooldown. isSweepAttack is forced false under
 * DISABLE_SWEEP_ATTACKS unless the player has sweeping edge.
 */
package com.dranemex.goodmc.mixin.common;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.common.CombatReverter;
import com.dranemex.goodmc.common.IPlayerMixin;
import com.dranemex.goodmc.common.util.CommonModHelper;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class PlayerMixin implements IPlayerMixin {
	@Unique
	private boolean goodmc$blocking;
	@Unique
	private boolean goodmc$blockingMainhand;
	@Unique
	private boolean goodmc$blockingOffhand;
	@Unique
	private boolean goodmc$usingOffhand;

	@Inject(method = "getSpeed", at = @At("RETURN"), cancellable = true)
	private void reduceSpeedWhenBlocking(CallbackInfoReturnable<Float> cir) {
		Player player = (Player) (Object) this;
		// No reduction is applied while the player is using an item.
		if (player.isUsingItem()) return;
		// The cut is applied to vanilla's returned speed, for example 0.1 becomes 0.02.
		if (CommonModHelper.isBlocking(player)) cir.setReturnValue(cir.getReturnValue() * 0.2f);
	}

	@Inject(method = "travel", at = @At("HEAD"))
	private void slowDownPlayerWhenBlockingInAir(Vec3 movement, CallbackInfo ci) {
		Player player = (Player) (Object) this;
		if (player.isUsingItem()) return;
		// The scaling is applied on every travel call while the player is airborne. For example,
		// horizontal velocity of 0.5 becomes 0.3 on one call, while vertical velocity is left as
		// it is.
		if (CommonModHelper.isBlocking(player) && !player.getAbilities().flying && !player.onGround())
			player.setDeltaMovement(player.getDeltaMovement().multiply(0.6, 1, 0.6));
	}

	@Override
	public void goodmc$setBlocking(boolean blocking) {
		goodmc$blocking = blocking;
	}

	@Override
	public boolean goodmc$isBlocking() {
		// The result comes only from the two per-hand flags. The value stored by
		// goodmc$setBlocking does not affect it.
		return goodmc$blockingMainhand || goodmc$blockingOffhand;
	}

	@Override
	public boolean goodmc$isBlocking(InteractionHand hand) {
		// Any hand other than MAIN_HAND reads the off-hand flag.
		if (hand == InteractionHand.MAIN_HAND)
			return goodmc$blockingMainhand;
		else
			return goodmc$blockingOffhand;
	}

	@Override
	public void goodmc$setBlockingMain(boolean blocking) {
		goodmc$blockingMainhand = blocking;
	}

	@Override
	public void goodmc$setBlockingOff(boolean blocking) {
		goodmc$blockingOffhand = blocking;
	}

	@Override
	public void goodmc$setUsingOffhand(boolean using) {
		goodmc$usingOffhand = using;
	}

	@Override
	public boolean goodmc$isUsingOffhand() {
		return goodmc$usingOffhand;
	}

	@Inject(method = "tick", at = @At("HEAD"))
	private void tick(CallbackInfo ci) {
		Player player = (Player) (Object) this;
		CombatReverter.removeEnderpearlCooldown(player);
	}

	@Inject(method = "isSweepAttack", at = @At("HEAD"), cancellable = true)
	private void disableSweepAttacks(boolean fullStrengthAttack, boolean criticalAttack, boolean knockbackAttack, CallbackInfoReturnable<Boolean> cir) {
		if (!Config.MECHANICS.DISABLE_SWEEP_ATTACKS.get()) return;
		Player player = (Player) (Object) this;
		// With sweeping edge, vanilla's own sweep checks still run. Without it, the method returns
		// false before they are reached.
		if (!CommonModHelper.hasSweepingEdge(player))
			cir.setReturnValue(false);
	}
}
