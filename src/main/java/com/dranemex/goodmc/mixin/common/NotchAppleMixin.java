/*
 * When OLD_NOTCH_APPLE is on, any DataComponentHolder.get lookup of CONSUMABLE on an enchanted
 * golden apple stack returns a newly built Consumable instead of the stored one. The replacement
 * eats in 1.6 seconds and applies four effects with probability 1. Because it hooks get at RETURN,
 * every caller reading that component sees the replacement. Other components, other items and
 * non-stack holders pass through unchanged.
 */
package com.dranemex.goodmc.mixin.common;

import com.dranemex.goodmc.Config;

import java.util.List;

import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.consume_effects.ConsumeEffect;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DataComponentHolder.class)
public interface NotchAppleMixin {
	@SuppressWarnings("unchecked")
    @Inject(method = "get", at = @At("RETURN"), cancellable = true)
    private <T> void modifyNotchApple(DataComponentType<? extends T> type, CallbackInfoReturnable<T> cir) {
        if (!Config.MECHANICS.OLD_NOTCH_APPLE.get()) return;
        // The injection lands in the interface used by all holders, and the instanceof check
        // narrows it to ItemStack.
        if (type == DataComponents.CONSUMABLE && this instanceof ItemStack stack) {
            if (stack.is(Items.ENCHANTED_GOLDEN_APPLE)) {
                MobEffectInstance absorption = new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0);
                MobEffectInstance regeneration = new MobEffectInstance(MobEffects.REGENERATION, 800, 4);
                MobEffectInstance resistance = new MobEffectInstance(MobEffects.RESISTANCE, 6000, 1);
                MobEffectInstance fireResistance = new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 6000, 0);
                ConsumeEffect effect = new ApplyStatusEffectsConsumeEffect(List.of(absorption, regeneration, resistance, fireResistance), 1f);
                // Only consumeSeconds and onConsume are set; every other Consumable field keeps
                // the builder's default. A new instance is built on every get call.
                Consumable modified = Consumable.builder().consumeSeconds(1.6F).onConsume(effect).build();
                // The unchecked cast holds because this branch runs only when type is
                // DataComponents.CONSUMABLE.
                cir.setReturnValue((T) modified); 
            }
        }
    }
}
