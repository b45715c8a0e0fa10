package com.dranemex.goodmc.common;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.common.util.CommonModHelper;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Entry points that turn a vanilla hit into this mod's damage rules, each gated by a config flag.
 */
public class CombatReverter {

    public static void removeEnderpearlCooldown(Player player) {
        if (!Config.MECHANICS.DISABLE_ENDERPEARL_COOLDOWN.get()) return;
        ItemStack main = player.getMainHandItem();
        // The cooldown check uses the main hand only, so a pearl thrown from the off hand keeps
        // its cooldown.
        if (!player.getCooldowns().isOnCooldown(main)) return;

        if (main.is(Items.ENDER_PEARL)) {
            player.getCooldowns().removeCooldown(Identifier.parse("minecraft:ender_pearl"));
        }
    }

    /**
     * Returns the victim's health after the hit, not the damage itself: health minus the computed
     * damage.
     */
    public static float getDamageDealt(LivingEntity victim, float damage, float health, DamageSource source, ServerLevel level) {
        DamageCalculator calculator = new DamageCalculator(damage, source, victim, level);

        // Strength, sharpness, charge scaling and crits (players only) apply only to melee hits,
        // where the attacker itself is the direct entity, so a shot arrow skips them.
        if (source.getEntity() instanceof LivingEntity) {
            calculator.calculateToolDamage();
            if (CommonModHelper.isMelee(source)) {
                calculator.calculateStrengthDamage();
                calculator.calculateSharpnessDamage();
                calculator.calculateStrengthScale();
                calculator.calculateCritting();
            }
        }

        if (victim instanceof  Player) {
            calculator.calculateSwordBlocking();
        }

        // Armor comes last: the old formula while armor toughness is disabled, vanilla's otherwise.
        calculator.calculateArmorProtection();

        return health - calculator.result();
    }
}
