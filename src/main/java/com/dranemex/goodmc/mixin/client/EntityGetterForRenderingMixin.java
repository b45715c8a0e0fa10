package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.client.ILivingEntityRenderStateMixin;
import com.dranemex.goodmc.client.util.ModHelper;
import com.dranemex.goodmc.common.util.CommonModHelper;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public class EntityGetterForRenderingMixin {
    /**
     * Runs before vanilla fills the reused state, so every extra field is overwritten each frame
     * and no stale value carries over from another entity.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void getEntity(LivingEntity entity, LivingEntityRenderState reusedState, float partialTick, CallbackInfo ci) {
        ILivingEntityRenderStateMixin newState = (ILivingEntityRenderStateMixin) reusedState;

        if (entity instanceof Player player) {
            InteractionHand hand = null;

            // The local player is checked through client-side state first; other players fall back
            // to the shared check. If both hands qualify, the main hand wins.
            if (ModHelper.isLocalPlayer(player) && ModHelper.isBlocking()) {
                hand = ModHelper.isBlocking(InteractionHand.MAIN_HAND) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            } else if (CommonModHelper.isBlocking(player)) {
                hand = CommonModHelper.isBlocking(player, InteractionHand.MAIN_HAND) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            }

            // The blocking hand is set true and the other false; with no blocking hand both are
            // cleared, so a player who stops blocking does not keep the old pose. Non-players are
            // never touched here.
            newState.goodmc$setBlocking(hand == InteractionHand.MAIN_HAND, InteractionHand.MAIN_HAND);
            newState.goodmc$setBlocking(hand == InteractionHand.OFF_HAND, InteractionHand.OFF_HAND);
        }

        newState.goodmc$setMainArm(entity.getMainArm());

        newState.goodmc$setStack(entity.getMainHandItem(), InteractionHand.MAIN_HAND);
        newState.goodmc$setStack(entity.getOffhandItem(), InteractionHand.OFF_HAND);

        newState.goodmc$setUUID(entity.getUUID());
    }
}
