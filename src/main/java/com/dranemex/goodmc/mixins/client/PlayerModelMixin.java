/*
 * After HumanoidModel.setupAnim poses the limbs, tilts the arm of the hand a player is blocking
 * with by subtracting 0.7 from f_104203_ of that arm's ModelPart. The client's own player is
 * tested with ModHelper and every other player with CommonModHelper. The main hand is checked
 * first, so when both hands pass, only the main hand's arm moves. transform maps the hand to an
 * arm with CommonModHelper.getHandSide and stores the hand and entity in fields.
 */
package com.dranemex.goodmc.mixins.client;

import com.dranemex.goodmc.client.util.ModHelper;
import com.dranemex.goodmc.common.util.CommonModHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public class PlayerModelMixin {

    @Shadow @Final public ModelPart f_102811_; // rightArm
    @Shadow @Final public ModelPart f_102812_; // leftArm

    private InteractionHand hand;
    private LivingEntity entity;

    /**
     * TAIL, so the offset is added on top of the angles vanilla has just set in this call and is
     * not overwritten by them.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void changePlayerArmAngle(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (entity.m_6117_() && entity.m_21211_().m_150930_(Items.f_42740_))
            System.out.println("xRot: " + f_102812_.f_104203_ + "   yRot: " + f_102812_.f_104204_ + "   zRot: " + f_102812_.f_104205_);
        // Entities that are not players keep the vanilla pose.
        if (entity instanceof Player player) {
            Player local = Minecraft.m_91087_().f_91074_;
            // Matches the model's player to the client's own player by comparing m_20148_ values,
            // and only that match goes through ModHelper.
            if (player.m_20148_().equals(local.m_20148_())) {
                if (ModHelper.isBlocking(entity)) {
                    if (ModHelper.isBlocking(entity, InteractionHand.MAIN_HAND)) {
                        transform(entity, InteractionHand.MAIN_HAND);
                    } else if (ModHelper.isBlocking(entity, InteractionHand.OFF_HAND)) {
                        transform(entity, InteractionHand.OFF_HAND);
                    }
                }
            } else if (CommonModHelper.isBlocking(player)) {
                if (CommonModHelper.isBlocking(player, InteractionHand.MAIN_HAND)) {
                    transform(player, InteractionHand.MAIN_HAND);
                } else if (CommonModHelper.isBlocking(player, InteractionHand.OFF_HAND)) {
                    transform(player, InteractionHand.OFF_HAND);
                }
            }
        }
    }

    /**
     * The arm is chosen by side, not by hand; for example, a player whose main arm is left and who
     * blocks with MAIN_HAND has the left arm moved.
     */
    private void transform(LivingEntity entity, InteractionHand hand) {
        HumanoidArm arm = CommonModHelper.getHandSide(entity, hand);

        this.hand = hand;
        this.entity = entity;

        rotateArm(arm);
    }

    /**
     * Any value other than RIGHT, null included, moves the left arm.
     */
    private void rotateArm(HumanoidArm arm) {
        if (arm == HumanoidArm.RIGHT) rotateRightArm();
        else rotateLeftArm();
    }

    private void rotateRightArm()  {
        // ModelPart rotations are in radians, so 0.7 is about 40 degrees.
        f_102811_.f_104203_ -= 0.7f;
    }

    private void rotateLeftArm()  {
        f_102812_.f_104203_ -= 0.7f;
    }

    private void restoreRightArm()  {
        f_102811_.f_104203_ -= 0.315f;
    }

    private void restoreLeftArm() {
        f_102812_.f_104203_ -= 0.315f;
    }

    private InteractionHand getOppositeHand() {
        return hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }
}
