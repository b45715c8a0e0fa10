package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.Config;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public class DurabilityBarMixin {
    /**
     * Changes color of durability bar on items to the old style
     */
    @Inject(method = "getBarColor", at = @At("HEAD"), cancellable = true)
    private void modifyDurabilityBarColor(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
        if (!Config.VISUALS.OLD_DURABILITY_BAR.get())
            return;

        int damage = stack.getDamageValue();
        int maxDamage = stack.getMaxDamage();
        // Maps remaining durability onto 13 steps. Example: damage 50 of 100 gives 13 - 6.5, which
        // rounds to 7, then 7 * 255 / 13 rounds to 137.
        int steps = (int) Math.round(13 - damage * (double) 13 / maxDamage);
        int green = (int) Math.round(steps * (double) 255 / 13);
        // Red fades as green grows, with no alpha bits. 137 green gives 0x768900.
        int color = (255 - green) << 16 | green << 8;
        cir.setReturnValue(color);
    }
}
