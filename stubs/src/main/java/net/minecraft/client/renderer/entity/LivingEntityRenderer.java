// Stand-in for Minecraft's LivingEntityRenderer: fills a render state from an entity; nothing is drawn.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer {
    public LivingEntityRenderState createRenderState() {
        return new HumanoidRenderState();
    }

    public void extractRenderState(LivingEntity entity, LivingEntityRenderState state, float partialTick) {
        state.entityType = entity.getType();
        state.x = entity.position().x;
        state.y = entity.position().y;
        state.z = entity.position().z;
    }
}
