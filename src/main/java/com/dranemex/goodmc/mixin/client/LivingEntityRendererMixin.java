package com.dranemex.goodmc.mixin.client;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Currently there's nothing that is done in here
 */

@Mixin(LivingEntityRenderer.class)
public class LivingEntityRendererMixin {
}
