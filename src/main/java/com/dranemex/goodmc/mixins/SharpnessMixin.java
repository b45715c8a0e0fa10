/*
 * When OLD_SHARPNESS is on, getAttackDamage returns 1.25 per level of class_1893.field_9118 on the
 * stack. The original value is discarded, along with any other enchantment's contribution it held,
 * and the group argument is not used. Example: level 3 gives 3.75, and a stack without that
 * enchantment gives 0.
 */
package com.dranemex.goodmc.mixins;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.dranemex.goodmc.config.Config;

import net.minecraft.class_1310;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1893;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1890.class)
public class SharpnessMixin {
    @ModifyReturnValue(method = "getAttackDamage", at = @At("RETURN"))
    private static float applyOldSharpness(float original, class_1799 stack, class_1310 group) {
        if (Config.MECHANICS.OLD_SHARPNESS.get()) {
            int level = class_1890.method_8225(class_1893.field_9118, stack);
            return level * 1.25f;
        } else {
            return original;
        }
    }
}
