// Stand-in for Minecraft's ConsumeEffect: what eating an item does.
package net.minecraft.world.item.consume_effects;

import net.minecraft.world.entity.LivingEntity;

public interface ConsumeEffect {
    boolean apply(LivingEntity entity);
}
