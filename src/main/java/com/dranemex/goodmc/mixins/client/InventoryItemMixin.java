package com.dranemex.goodmc.mixins.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.AnimationEngine;
import com.dranemex.goodmc.client.graphics.ItemStates;
import com.dranemex.goodmc.client.graphics.ModGraphics;
import com.dranemex.goodmc.client.util.GraphicsHelper;
import com.dranemex.goodmc.client.util.ModHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class InventoryItemMixin {

    @Shadow protected abstract void m_280211_(GuiGraphics p_281090_, ItemStack itemstack, int p_282494_, int p_282468_, String p_282469_);

    /**
     * Runs before vanilla slot drawing. When a 2D bed or skull is drawn, vanilla is cancelled, so
     * the normal item model is never drawn as well.
     */
    @Inject(method = "renderSlot", at = @At("HEAD"), cancellable = true)
    private void drawBeds(GuiGraphics graphics, Slot slot, CallbackInfo ci) {
        ItemStack stack = slot.m_7993_();

        if (Config.VISUALS.TWOD_BEDS.get() && stack.m_204117_(ItemTags.f_13146_)) {
            AnimationEngine.draw2DBed(graphics, stack, slot.f_40220_, slot.f_40221_);
            ci.cancel();
        } else if (Config.VISUALS.TWOD_SKULLS.get() && ModHelper.isSkull(stack)) {
            AnimationEngine.draw2DSkull(graphics, stack, slot.f_40220_, slot.f_40221_, ModHelper.RenderingLocation.GUI);
            ci.cancel();
        }
    }

    /**
     * TAIL runs after the item is drawn, so the glint lies over it. A slot cancelled at HEAD never
     * reaches this point.
     */
    @Inject(method = "renderSlot", at = @At("TAIL"))
    private void renderOldEnchantGlint(GuiGraphics graphics, Slot slot, CallbackInfo ci) {
        if (!Config.VISUALS.OLD_ENCHANTMENT_GLINT.get() || !slot.m_7993_().m_41790_()) return;
        ItemStack stack = slot.m_7993_();
        int hash = GraphicsHelper.getItemHash(stack);

        // Update the slot's state first, so shouldUpdateGPU sees the current item and rebuilds
        // only when it says so.
        ItemStates.updateItem(slot);
        if (ItemStates.shouldUpdateGPU(slot)) {
            // Null level and entity with seed 0 give the plain model, and its particle sprite's
            // original image is the base for the glint.
            BakedModel model = Minecraft.m_91087_().m_91291_().m_174264_(stack, null, null, 0);
            TextureAtlasSprite sprite = model.m_6160_();
            NativeImage image = sprite.m_245424_().getOriginalImage();

            ModGraphics.buildAndUpload(hash, image);
        }

        if (Config.VISUALS.OLD_ENCHANTMENT_GLINT.get() && stack.m_41790_())
            AnimationEngine.drawEnchantmentGlint(graphics, stack, slot.f_40220_, slot.f_40221_);
    }

    /**
     * Replaces only the first renderFloatingItem call in render, the stack held on the cursor.
     * Other calls stay vanilla.
     */
    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/AbstractContainerScreen;renderFloatingItem(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V", ordinal = 0))
    private void drawBedInCursor(AbstractContainerScreen instance, GuiGraphics graphics, ItemStack stack, int x, int y, String informative) {
        if (Config.VISUALS.TWOD_BEDS.get() && stack.m_204117_(ItemTags.f_13146_)) {
            AnimationEngine.draw2DBed(graphics, stack, x, y);
        } else if (Config.VISUALS.TWOD_SKULLS.get() && ModHelper.isSkull(stack)) {
            AnimationEngine.draw2DSkull(graphics, stack, x, y, ModHelper.RenderingLocation.CURSOR);
        } else {
            // Without this fallback, items that are not 2D beds or skulls would not draw on the
            // cursor at all.
            this.m_280211_(graphics, stack, x, y, informative);
        }

        // The glint draws after the item so it sits on top. It is tracked by stack, not slot,
        // because the cursor has no slot.
        if (!Config.VISUALS.OLD_ENCHANTMENT_GLINT.get() || !stack.m_41790_()) return;
        int hash = GraphicsHelper.getItemHash(stack);

        ItemStates.updateItem(stack);
        if (ItemStates.shouldUpdateGPU(stack)) {
            BakedModel model = Minecraft.m_91087_().m_91291_().m_174264_(stack, null, null, 0);
            TextureAtlasSprite sprite = model.m_6160_();
            NativeImage image = sprite.m_245424_().getOriginalImage();

            ModGraphics.buildAndUpload(hash, image);
        }
        if (Config.VISUALS.OLD_ENCHANTMENT_GLINT.get()) AnimationEngine.drawEnchantmentGlint(graphics, stack, x, y);
    }
}
