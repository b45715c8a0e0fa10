/*
 * Clears the shadowed field_1771 of class_310 at the start of each doAttack call, but only while
 * the config option that disables the miss penalty is on.
 */
package com.dranemex.goodmc.mixins.client;

import com.dranemex.goodmc.config.Config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MissPenaltyMixin {

	/**
	 * Shadow binds this to the field of the same name in class_310, so the write below changes the
	 * real instance's value.
	 */
	@Shadow
	public int field_1771;

	@Inject(method = "doAttack", at = @At("HEAD"))
	private void resetMissTime(CallbackInfoReturnable<Boolean> info) {
		// The flag is read on every attack, so toggling the option takes effect without a restart.
		if (Config.MECHANICS.DISABLE_MISS_PENALTY.get()) {
			field_1771 = 0;
		}
	}

}
