// Stand-in for Minecraft's ItemEntityRenderState: a dropped stack ready to draw.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;

public class ItemEntityRenderState extends EntityRenderState {
    public final ItemStackRenderState item = new ItemStackRenderState();
    public int count;
    public float bobOffset;
}
