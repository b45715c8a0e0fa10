/*
 * When OLD_NOTCH_APPLE is on, getFoodComponent returns a newly built component for
 * class_1802.field_8367 instead of the vanilla one. Every other item, and every item when the flag
 * is off, keeps the original result. The replacement passes 4 and 1.2f to the builder and adds
 * four status effects, each with chance 1.0f.
 */
package com.dranemex.goodmc.mixins;

import com.dranemex.goodmc.config.Config;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_4174;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1792.class)
public class NotchAppleMixin {
    /**
     * A HEAD injection with setReturnValue skips the vanilla body entirely for the matched item.
     */
    @Inject(method = "getFoodComponent", at = @At("HEAD"), cancellable = true)
    private void revertNotchApple(CallbackInfoReturnable<class_4174> cir) {
        if (!Config.MECHANICS.OLD_NOTCH_APPLE.get()) {
            return;
        }

        class_1792 item = (class_1792) (Object) this;

        if (item == class_1802.field_8367) {
            // A new builder runs on every call, so each call returns a separate component. The
            // durations passed are 800, 6000, 6000 and 2400, with amplifiers 4, 1, 0 and 0.
            class_4174 custom = new class_4174.class_4175()
                .method_19238(4)
                .method_19237(1.2f)
                .method_19239(new class_1293(class_1294.field_5924, 800, 4), 1.0f)
                .method_19239(new class_1293(class_1294.field_5907, 6000, 1), 1.0f)
                .method_19239(new class_1293(class_1294.field_5918, 6000, 0), 1.0f)
                .method_19239(new class_1293(class_1294.field_5898, 2400, 0), 1.0f)
                .method_19240().method_19242();
            cir.setReturnValue(custom);
        }
    }
}
