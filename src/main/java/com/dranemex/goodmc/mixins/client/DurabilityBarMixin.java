package com.dranemex.goodmc.mixins.client;

import com.dranemex.goodmc.Config;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Item.class)
public class DurabilityBarMixin {

    @Inject(at = @At("HEAD"), method = "getBarColor", cancellable = true)
    private void getBarColor(ItemStack stack, CallbackInfoReturnable<Integer> cir) {
    	if (!Config.VISUALS.OLD_DURABILITY_BAR.get())
    		return;

    	int damage = stack.m_41773_();
    	float maxDamage = stack.m_41776_();
        // Ratio of durability left, 1 when undamaged; a max damage of 0 gives NaN.
        float ratio = (maxDamage - damage) / maxDamage;

        cir.setReturnValue(this.goodmc$getColor(ratio));
    }

    @Unique
    private int goodmc$getColor(float ratio) {
    	// Set to only use the colors that are in the texture, and only those

        // Math.round removes some precision, but it is neccessary for precise colors
        // The 13 notches in the durability bar and the few repeated colors in the texture make up for the loss
        ratio = Math.round(ratio*13)/13f;

        // Slightly push each ratio up to better match the texture
        // Otherwise, it usually rounds down a lot
        ratio = Math.min(1f, ratio + 0.05f);

        // Red falls and green rises with the ratio, so 0.588 gives red 105 and green 149.
        int red   = (int) (255.0f * (1.0f - ratio));
        int green = (int) (255.0f * ratio);

        red   <<= 16;
        green <<= 8;

        // Packed as 0xRRGG00 with no blue and no alpha byte.
        return green + red;
    }

}
