// Stand-in for Minecraft's CombatRules: vanilla's armor formula with toughness.
package net.minecraft.world.damagesource;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class CombatRules {
    /**
     * Ignores entity and source; Minecraft lets weapon enchantments change the armor's
     * effectiveness.
     */
    public static float getDamageAfterAbsorb(LivingEntity entity, float damage, DamageSource source, float armor, float toughness) {
        float toughnessFactor = 2.0F + toughness / 4.0F;
        float effective = Mth.clamp(armor - damage / toughnessFactor, armor * 0.2F, 20.0F);
        return damage * (1.0F - effective / 25.0F);
    }
}
