// Stand-in for Minecraft's ItemStackRenderState: the models resolved for one stack and their tints.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;

public class ItemStackRenderState {
    boolean usesBlockLight;
    public final List<ItemModel> layers = new ArrayList<>();
    public final List<Integer> tints = new ArrayList<>();

    public boolean usesBlockLight() {
        return usesBlockLight;
    }

    public void clear() {
        usesBlockLight = false;
        layers.clear();
        tints.clear();
    }

    /**
     * Light, overlay and outline colour are ignored, while vanilla draws each layer with them.
     */
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        for (int i = 0; i < layers.size(); i++)
            collector.submit(layers.get(i).id().toString(), poseStack.last().pose(), tints.get(i));
    }
}
