package com.dranemex.goodmc.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dranemex.goodmc.client.AnimationEngine;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandLayer.class)
public class ThirdPersonItemMixin {
	/**
	 * Runs once vanilla has moved the pose to the hand, just before the item is submitted, so the
	 * third-person poses are applied on top of the vanilla one.
	 */
	@Inject(method = "submitArmWithItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/item/ItemStackRenderState;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V"))
	private void renderThirdPerson(ArmedEntityRenderState state, ItemStackRenderState item, HumanoidArm arm, PoseStack poseStack, SubmitNodeCollector collector, int light, CallbackInfo ci) {
		// A new engine is built for each call, for one arm. Whatever it does to poseStack is what
		// the following submit draws with, since no push or pop surrounds it here.
		new AnimationEngine(state, poseStack, arm).renderThirdPerson();
	}
}
