/*
 * When DISABLE_MISS_PENALTY is on, zeroes the shadowed field f_91078_ at the start of every
 * startAttack call; otherwise the field is left as it is.
 */
package com.dranemex.goodmc.mixins.client;

import com.dranemex.goodmc.Config;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public class ClientCombatReverter {

	/**
	 * Shadowed from Minecraft, so writes change the game's own field.
	 */
	@Shadow public int f_91078_;
	
	@Inject(at = @At("HEAD"), method = "startAttack")
	private void resetMissTime(CallbackInfoReturnable<Boolean> info) {
		if (Config.MECHANICS.DISABLE_MISS_PENALTY.get())
			f_91078_ = 0;
	}

}
