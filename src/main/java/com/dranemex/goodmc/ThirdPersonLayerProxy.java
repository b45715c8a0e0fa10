package com.dranemex.goodmc;

import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.layers.LayerHeldItem;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

// picks between the mod's held item layer, the sword blocking layer and the vanilla held item layer
public class ThirdPersonLayerProxy implements LayerRenderer<EntityLivingBase>
{
    private final LayerHeldItem vanilla;
    private final ThirdPersonLayer mod;
    private final IsolatedSwordBlockingLayer blocking;

    public ThirdPersonLayerProxy(RenderLivingBase<?> renderer, LayerHeldItem vanilla, ThirdPersonLayer mod, IsolatedSwordBlockingLayer blocking)
    {
        this.vanilla = vanilla;
        this.mod = mod;
        this.blocking = blocking;
    }

    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // Blacklisted items always use the vanilla layer and skip the ran flags entirely.
        if (ModHelper.isHoldingBlacklistedItem(entity))
        {
            vanilla.func_177141_a(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
            return;
        }

        boolean goToSecondaryLayer =
                // sword blocking is enabled
                Config.mechanics.swordBlocking
                // and...
                && entity instanceof EntityPlayer
                    // they're blocking, OR
                    && (ModHelper.isBlocking((EntityPlayer) entity)
                    // the sword blocking flag is set in the entity's data manager
                    || entity.func_184212_Q().func_187225_a(ModHelper.IS_BLOCKING_SWORD));

        // The mod layer takes priority over blocking; when it is enabled, the blocking layer is
        // never called here.
        if (Config.visuals.thirdPersonItemheld || Config.all)
        {
            mod.func_177141_a(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
        }
        else if (goToSecondaryLayer)
        {
            // they are sword blocking and no primary is enabled. go to the blocking layer.
            blocking.func_177141_a(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
        }

        // A layer that actually drew sets its ran flag; if neither did, vanilla draws so the held
        // item is never missing, even when the mod layer was called but declined.
        if (!blocking.ran && !mod.ran)
        {
            vanilla.func_177141_a(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
        }

        // The flags are cleared every call so one entity's result never suppresses vanilla on the
        // next render.
        blocking.ran = false;
        mod.ran = false;
    }

    /**
     * Returning false keeps the renderer from sharing the brightness-adjusted lighting setup meant
     * for combined-texture layers.
     */
    public boolean func_177142_b()
    {
        return false;
    }
}
