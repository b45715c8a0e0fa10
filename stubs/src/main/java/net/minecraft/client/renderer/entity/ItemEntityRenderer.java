// Stand-in for Minecraft's ItemEntityRenderer: vanilla's dropped item, spinning and bobbing, drawn
// as its item model once per rendered copy.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Every copy is drawn at light 0 and offset the same way along z, while vanilla jitters the copies
 * with a seeded random and draws them at the entity's packed light.
 */
public class ItemEntityRenderer {
    public ItemEntityRenderState createRenderState() {
        return new ItemEntityRenderState();
    }

    public void extractRenderState(ItemEntity entity, ItemEntityRenderState state, float partialTicks) {
        state.entityType = entity.getType();
        state.ageInTicks = entity.getAge() + partialTicks;
        state.bobOffset = entity.bobOffs;
        int count = entity.getItem().getCount();
        state.count = count > 48 ? 5 : count > 32 ? 4 : count > 16 ? 3 : count > 1 ? 2 : 1;
        Minecraft.getInstance().getItemModelResolver().updateForTopItem(state.item, entity.getItem(), ItemDisplayContext.GROUND, entity.level(), null, 0);
    }

    public void submit(ItemEntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        poseStack.pushPose();
        float bob = Mth.sin(state.ageInTicks / 10.0F + state.bobOffset) * 0.1F + 0.1F;
        poseStack.translate(0.0F, bob + 0.25F, 0.0F);
        poseStack.mulPose(Axis.YP.rotation(state.ageInTicks / 20.0F + state.bobOffset));
        for (int i = 0; i < state.count; i++) {
            state.item.submit(poseStack, collector, 0, 0, 0);
            poseStack.translate(0.0F, 0.0F, 0.09375F);
        }
        poseStack.popPose();
    }
}
