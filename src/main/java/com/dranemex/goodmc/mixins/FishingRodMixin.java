/*
 * When OLD_FISHING_ROD is on, each entity struck by the bobber also receives a zero-damage hit
 * whose damage source names the bobber's owner as attacker. The hit is made only where the
 * target's world has field_9236 false, the check the other mixins use for the server side.
 */
package com.dranemex.goodmc.mixins;

import com.dranemex.goodmc.config.Config;

import net.minecraft.class_1297;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1536.class)
public class FishingRodMixin {
    /**
     * A TAIL injection runs after vanilla's own handling of the hit, so this extra damage event
     * comes on top of whatever onEntityHit already did.
     */
    @Inject(method = "onEntityHit", at = @At("TAIL"))
    private void hitEntity(class_3966 entityHitResult, CallbackInfo ci) {
        if (!Config.MECHANICS.OLD_FISHING_ROD.get()) {
            return;
        }

        class_1297 target = entityHitResult.method_17782();
        class_1536 bobber = (class_1536) (Object) this;

        if (!target.method_37908().field_9236) {
            class_1657 owner = bobber.method_6947();
            target.method_5643(target.method_48923().method_48802(owner), 0.0F);
        }
    }
}
