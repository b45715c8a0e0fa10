/*
 * After HumanoidModel.setupAnim has posed a model, tilts one arm of a player whose render state
 * reports blocking. changePlayerArmAngle reads the blocking flags through the
 * ILivingEntityRenderStateMixin view of the state and picks a hand. goodmc$transform maps that
 * hand to a physical arm with CommonModHelper.getHandSide, and goodmc$rotateArm then lowers that
 * arm's xRot. Because the hook runs at TAIL, the tilt is added on top of the pose vanilla has just
 * set.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.client.ILivingEntityRenderStateMixin;
import com.dranemex.goodmc.common.util.CommonModHelper;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.HumanoidArm;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public class ThirdPersonArmMixin {
	@Shadow
	@Final
	public ModelPart rightArm;
	@Shadow
	@Final
	public ModelPart leftArm;
	@Unique
	private InteractionHand goodmc$hand;
	@Unique
	private HumanoidRenderState goodmc$state;

	@Inject(method = "setupAnim", at = @At("TAIL"))
	private void changePlayerArmAngle(HumanoidRenderState state, CallbackInfo ci) {
		// Only player models are changed; every other humanoid keeps its vanilla arm angles.
		if (state.entityType != EntityTypes.PLAYER) return;
		ILivingEntityRenderStateMixin mixinState = (ILivingEntityRenderStateMixin) state;
		if (mixinState.goodmc$isBlocking()) {
			// When both hands report blocking, the main hand wins, and at most one arm is rotated
			// per setupAnim call.
			if (mixinState.goodmc$isBlockingMainhand())
				goodmc$transform(state, InteractionHand.MAIN_HAND);
			else if (mixinState.goodmc$isBlockingOffhand())
				goodmc$transform(state, InteractionHand.OFF_HAND);
		}
	}

	@Unique
	private void goodmc$transform(HumanoidRenderState state, InteractionHand hand) {
		HumanoidArm arm = CommonModHelper.getHandSide(state, hand);
		goodmc$hand = hand;
		goodmc$state = state;
		goodmc$rotateArm(arm);
	}

	@Unique
	private void goodmc$rotateArm(HumanoidArm arm) {
		// The offset is relative: 0.7 radians (about 40 degrees) is subtracted from whatever angle
		// setupAnim left on that arm in this frame.
		if (arm == HumanoidArm.RIGHT)
			this.rightArm.xRot -= 0.7f;
		else
			this.leftArm.xRot -= 0.7f;
	}
}
