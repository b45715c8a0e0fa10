/*
 * Records, at the start of each ItemRenderer.render call, the stack and display context being
 * drawn into two fields. The second injection, at RETURN, takes the same arguments but does no
 * work.
 */
package com.dranemex.goodmc.mixins.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemRenderer.class)
public class EnchantmentGlintMixin {

    /**
     * Holds the stack from the latest render call on this renderer; each call replaces it, and
     * nothing clears it afterward.
     */
    @Unique
    private ItemStack goodmc$stack = null;
    /**
     * Static, so one value is shared by every ItemRenderer instance, unlike goodmc$stack, which is
     * kept per instance; the last render call on any renderer sets it.
     */
    @Unique
    private static ItemDisplayContext goodmc$displayContext = null;

    /**
     * HEAD runs before vanilla draws anything, so both fields already hold this call's arguments
     * while the rest of the method runs.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void getStack(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, BakedModel model, CallbackInfo ci) {
        goodmc$stack = stack;
        goodmc$displayContext = displayContext;
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void resetRenderSystem(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay, BakedModel model, CallbackInfo ci) {
    }
}
