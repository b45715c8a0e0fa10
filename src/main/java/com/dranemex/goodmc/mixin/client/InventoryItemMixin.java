package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.graphics.ModGraphics;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class InventoryItemMixin {

    /**
     * TAIL runs after the item is drawn, so the glint lies over it.
     */
    @Inject(method = "renderSlot", at = @At("TAIL"))
    private void renderOldEnchantGlint(GuiGraphicsExtractor graphics, Slot slot, CallbackInfo ci) {
        if (!Config.VISUALS.OLD_ENCHANTMENT_GLINT.get() || !slot.getItem().isEnchanted()) return;
        // Updates the slot's state, builds the overlay when it changed and draws it.
        ModGraphics.processOldEnchantmentGlint(graphics, slot.x, slot.y, slot.getItem());
    }
}
