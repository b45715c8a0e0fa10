// Stand-in for Minecraft's ApplyStatusEffectsConsumeEffect: gives effects with a probability.
package net.minecraft.world.item.consume_effects;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public record ApplyStatusEffectsConsumeEffect(List<MobEffectInstance> effects, float probability) implements ConsumeEffect {
    @Override
    public boolean apply(LivingEntity entity) {
        if (entity.getRandom().nextFloat() >= probability) return false;
        for (MobEffectInstance effect : effects) entity.addEffect(effect);
        return true;
    }
}
