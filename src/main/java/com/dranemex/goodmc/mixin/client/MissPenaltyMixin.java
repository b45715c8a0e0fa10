/*
 * At the start of each client tick, sets Minecraft's missTime to 0 while the server config is
 * loaded and the miss penalty option is on.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.Config;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class MissPenaltyMixin {
    @Shadow
    public int missTime;

    /**
     * Makes it so we can attack instantly after missing
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void resetMissTime(CallbackInfo ci) {
        // isLoaded comes first, so the option value is never read before the config exists; with
        // either false, missTime runs as in vanilla.
        if (Config.SERVER_SPEC.isLoaded() && Config.MECHANICS.DISABLE_MISS_PENALTY.get())
            this.missTime = 0;
    }
}
