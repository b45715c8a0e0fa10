// Stand-in for Minecraft's LivingEntityRenderer: fills a render state from an entity and submits
// its model with a tint; a hurt entity's tint is multiplied by the stand-in's hurt colour.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer {
    public static final int HURT_TINT = 0xFFFF9999;

    /**
     * The partialTick argument is ignored, so x, y and z are the current position and ageInTicks
     * is never set, while vanilla interpolates from the previous tick and sets the age.
     */
    public void extractRenderState(LivingEntity entity, LivingEntityRenderState state, float partialTick) {
        state.entityType = entity.getType();
        state.x = entity.position().x;
        state.y = entity.position().y;
        state.z = entity.position().z;
        // Vanilla also sets this while the entity is dying.
        state.hasRedOverlay = entity.hurtTime > 0;
        if (state instanceof ArmedEntityRenderState armed) {
            boolean rightHanded = entity.getMainArm() == HumanoidArm.RIGHT;
            ItemModelResolver resolver = Minecraft.getInstance().getItemModelResolver();
            resolver.updateForTopItem(armed.rightHandItem, rightHanded ? entity.getMainHandItem() : entity.getOffhandItem(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, entity.level(), entity, 0);
            resolver.updateForTopItem(armed.leftHandItem, rightHanded ? entity.getOffhandItem() : entity.getMainHandItem(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND, entity.level(), entity, 0);
        }
    }

    public void submit(LivingEntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        int tint = ARGB.multiply(-1, state.hasRedOverlay ? HURT_TINT : -1);
        collector.submit(state.entityType.name(), poseStack.last().pose(), tint);
    }
}
