/*
 * Hooks the end of the target class's write method so that GraphicsHelper.update runs on the
 * client after each call to write.
 */
package com.dranemex.goodmc.mixins.client;

import com.dranemex.goodmc.client.util.GraphicsHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_315.class)
public class LoadResourcepacksMixin {

	/**
	 * TAIL places the call after write's body, so update sees the state that write has just
	 * produced.
	 */
	@Inject(method = "write", at = @At("TAIL"))
	private void reloadOldEnchantmentGlint(CallbackInfo ci) {
		GraphicsHelper.update();
	}
}
