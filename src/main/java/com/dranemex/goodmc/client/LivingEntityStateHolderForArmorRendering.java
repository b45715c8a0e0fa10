/*
 * A single static slot holding one living entity render state, shared by any code that writes or
 * reads it.
 */
package com.dranemex.goodmc.client;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public class LivingEntityStateHolderForArmorRendering {
	public static LivingEntityRenderState state;
}
