// Stand-in for Minecraft's HumanoidModel: setupAnim puts the arms in their resting pose.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel {
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();

    /**
     * Minecraft poses the whole body from movement here; this only zeroes arm pitch.
     */
    public void setupAnim(HumanoidRenderState state) {
        rightArm.xRot = 0;
        leftArm.xRot = 0;
    }
}
