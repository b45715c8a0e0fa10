// Stand-in for Minecraft's ItemInHandLayer: moves the pose to the hand and submits the item there.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.HumanoidArm;

public class ItemInHandLayer {
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, ArmedEntityRenderState state) {
        submitArmWithItem(state, state.rightHandItem, HumanoidArm.RIGHT, poseStack, collector, light);
        submitArmWithItem(state, state.leftHandItem, HumanoidArm.LEFT, poseStack, collector, light);
    }

    protected void submitArmWithItem(ArmedEntityRenderState state, ItemStackRenderState item, HumanoidArm arm, PoseStack poseStack, SubmitNodeCollector collector, int light) {
        if (item.layers.isEmpty()) return;
        poseStack.pushPose();
        // A fixed offset replaces vanilla's translateToHand, which follows the model's posed arm.
        poseStack.translate(arm == HumanoidArm.LEFT ? 0.3125F : -0.3125F, 0.125F, 0.0F);
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
        boolean left = arm == HumanoidArm.LEFT;
        poseStack.translate((float) (left ? -1 : 1) / 16.0F, 0.125F, -0.625F);
        item.submit(poseStack, collector, light, 0, 0);
        poseStack.popPose();
    }
}
