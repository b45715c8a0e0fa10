/*
 * When TWOD_ITEMS is on and the state is not a block, cancels the normal dropped-item render and
 * draws flat, camera-facing copies; otherwise the original submit runs.
 */
package com.dranemex.goodmc.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.IItemEntityRenderStateMixin;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntityRenderer.class)
public abstract class DroppedItemsMixin {

	@Inject(method = "submit", cancellable = true, at = @At("HEAD"))
	private void render2DItems(ItemEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
			CameraRenderState camera, CallbackInfo ci) {
		if (!Config.VISUALS.TWOD_ITEMS.get() || ((IItemEntityRenderStateMixin) state).goodmc$isBlock())
			return;

		ci.cancel();
		int items = state.count;
		poseStack.pushPose();
		// Turned with the camera so the flat item faces it.
		poseStack.mulPose(camera.orientation);
		// Depth is scaled to 0.005, so each copy is nearly flat. The bob below lifts the stack by
		// sin(age / 10) / 5 + 0.75, ranging from 0.55 to 0.95.
		poseStack.scale(0.5F, 0.5F, 0.005F);

		// Floating
		poseStack.translate(0, (Math.sin(state.ageInTicks / 10.0F) / 5 + 0.75D), 0.0D);
		
        // Translations accumulate with no push or pop per copy, so each copy is offset from the
        // previous one. Copy 1 moves x by about 0.147, y by about -0.092, and z by 1 before the
        // 0.005 scale.
        for (int j = 0; j < items; j++) {
        	float radius = 0.175F;
        	float moveZ = j*j * 1.0F;
    	    float moveY   = -(float) Mth.sin(j*j*j/1.8F) * radius;
    	    // The first copy stays in place: log of 0 is negative infinity, whose sine is NaN.
    	    float moveX   = j == 0 ? 0 : Mth.sin((float) Math.log(j*j*j) + 1) * radius;
            poseStack.translate(
            		moveX,
            		moveY,
            		moveZ);
            state.item.submit(poseStack, submitNodeCollector, 0, 0, 0);
        }
		poseStack.popPose();
	}
}
