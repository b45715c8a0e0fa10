/*
 * Replaces the text color of hovered, active buttons when the old highlight option is on; all
 * other widgets keep vanilla's color.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.Config;

import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractWidget.class)
public class OldButtonHighlightMixin {
    @Inject(method = "getFGColor", at = @At("HEAD"), cancellable = true)
    private void modifyTextColor(CallbackInfoReturnable<Integer> cir) {
        // Target is AbstractWidget, so the check narrows the widget to buttons at run time.
        AbstractWidget self = (AbstractWidget) (Object) this;

        // Only apply changes if 'self' is an AbstractButton
        if (self instanceof AbstractButton button) {
            if (button.isHovered() && button.active && Config.VISUALS.OLD_BUTTON_HIGHLIGHT.get()) {
                // Opaque ARGB with full red and green and blue at 0xA0, a pale yellow.
                cir.setReturnValue(0xFFFFFFA0);
            }
        }
    }
}
