/*
 * Each client tick, for the main hand and then the off hand, compares the blocking state ModHelper
 * reports on the client with the state CommonModHelper reports for the local player. A
 * SwordBlockingPacket goes to the server only when the two differ.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.client.util.ModHelper;
import com.dranemex.goodmc.common.util.CommonModHelper;
import com.dranemex.goodmc.networks.SwordBlockingPacket;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public class SwordBlockingMixin {
	@Inject(method = "tick", at = @At("HEAD"))
	private void tick(CallbackInfo ci) {
		goodmc$block(InteractionHand.MAIN_HAND);
		goodmc$block(InteractionHand.OFF_HAND);
	}

	@Unique
	private void goodmc$block(InteractionHand hand) {
		boolean isBlockingClient = ModHelper.isBlocking(hand);
		LocalPlayer player = ((LocalPlayer) (Object) this);
		boolean isBlockingServer = CommonModHelper.isBlocking(player, hand);
		// A packet carrying the client's value, the hand and the player's UUID is sent only when
		// the two values disagree, so ticks where they already match send nothing.
		if (isBlockingClient != isBlockingServer)
			ClientPacketDistributor.sendToServer(new SwordBlockingPacket(isBlockingClient, hand, player.getUUID()));
	}
}
