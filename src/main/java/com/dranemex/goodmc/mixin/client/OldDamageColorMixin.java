/*
 * Changes the hurt tint of living entities when the old damage option is on. saveRenderState
 * stores each render state in a static holder at the head of submit, so
 * LivingEntityStateHolderForArmorRendering.state holds the entity being submitted.
 * applyCorrectDamageColor takes the place of every ARGB.multiply call in submit and gets submit's
 * render state as an extra argument.
 */
package com.dranemex.goodmc.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.LivingEntityStateHolderForArmorRendering;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.EntityTypes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public class OldDamageColorMixin {
    @Inject(method = "submit", at = @At(value = "HEAD"))
    private void saveRenderState(LivingEntityRenderState renderState, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera, CallbackInfo ci) {
        // The one static field is overwritten on every submit, so it holds only the latest
        // entity's state.
        LivingEntityStateHolderForArmorRendering.state = renderState;
    }

    @Redirect(method = "submit", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/ARGB;multiply(II)I"))
    private static int applyCorrectDamageColor(int lhs, int rhs, LivingEntityRenderState state) {
        if (Config.VISUALS.OLD_DAMAGE.get() && state.hasRedOverlay) {
            if (state.entityType == EntityTypes.ENDERMAN || state.entityType == EntityTypes.SPIDER) {
                // These two types get a flat, opaque red tint in place of a multiplied one.
                return 0xFFFF0000;
            }

            // Full alpha, with green and blue scaled to about 87 percent.
            return ARGB.multiply(lhs, 0xFFFFDDDD);
        }

        // Without the option or a red overlay, the call behaves exactly like the original.
        return ARGB.multiply(lhs, rhs);
    }
}
