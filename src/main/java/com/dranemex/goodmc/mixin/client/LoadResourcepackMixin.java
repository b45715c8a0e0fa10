/*
 * Runs GraphicsHelper.update at the end of every Options.save call, after vanilla has finished
 * writing the options, so it runs once per save.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.client.util.GraphicsHelper;

import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Options.class)
public class LoadResourcepackMixin {

    @Inject(method = "save", at = @At("TAIL"))
    private void reloadOldEnchantmentGlint(CallbackInfo ci) {
        GraphicsHelper.update();
    }

}
