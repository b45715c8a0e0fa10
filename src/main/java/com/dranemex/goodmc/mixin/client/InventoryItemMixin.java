package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.graphics.ModGraphics;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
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
        goodmc$renderOldEnchantGlint(graphics, slot.x, slot.y, slot.getItem());
    }

    /**
     * The stack carried on the cursor, drawn after vanilla draws it and at the same place. It is
     * tracked by stack, because the cursor has no slot.
     */
    @Inject(method = "renderFloatingItem", at = @At("TAIL"))
    private void renderOldEnchantGlintOnCursor(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y, String text, CallbackInfo ci) {
        goodmc$renderOldEnchantGlint(graphics, x, y, stack);
    }

    @Unique
    private static void goodmc$renderOldEnchantGlint(GuiGraphicsExtractor graphics, int x, int y, ItemStack stack) {
        if (!Config.VISUALS.OLD_ENCHANTMENT_GLINT.get() || !stack.isEnchanted()) return;
        // Updates the stack's state, builds the overlay when it changed and draws it.
        ModGraphics.processOldEnchantmentGlint(graphics, x, y, stack);
    }
}
