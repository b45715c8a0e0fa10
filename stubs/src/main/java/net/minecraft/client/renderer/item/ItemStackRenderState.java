// Stand-in for Minecraft's ItemStackRenderState: the resolved model of one stack.
package net.minecraft.client.renderer.item;

public class ItemStackRenderState {
    boolean usesBlockLight;

    public boolean usesBlockLight() {
        return usesBlockLight;
    }
}
