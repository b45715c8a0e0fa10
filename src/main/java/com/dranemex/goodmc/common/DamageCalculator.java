/*
 * Recomputes a hit's damage in stages on one mutable value held per instance. The constructor
 * records the source's responsible entity, each calculate method adjusts the stored damage and
 * returns it, and result() reads the final figure. Call order matters because stages add to and
 * multiply the same value. CombatReverter calls them in this order: tool damage, then strength,
 * sharpness, charge scaling and crits for melee, then sword blocking for player victims, and armor
 * last. Static helpers derive an item's base and sharpness damage from config toggles and the
 * item's attribute modifiers.
 */
package com.dranemex.goodmc.common;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.common.util.CommonModHelper;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class DamageCalculator {
    /**
     * Running value that every stage reads and overwrites, starting from the damage the hit
     * arrived with.
     */
    private float damage;
    private DamageSource source;
    /**
     * Null when the source has no responsible entity, in which case the instanceof checks in the
     * stages fail and leave damage unchanged.
     */
    private Entity attackerEntity;
    private LivingEntity victim;
    private ServerLevel level;

    public DamageCalculator(float damage, DamageSource source, LivingEntity victim, ServerLevel level) {
        this.damage = damage;
        this.source = source;
        this.attackerEntity = source.getEntity();
        this.victim = victim;
        this.level = level;
    }

    /**
     * Only mob and player attack types are rebuilt, and the incoming value is replaced, not added
     * to. For a player hit the attacker term is 0, so an iron axe under OLD_AXES yields exactly 5.
     */
    public float calculateToolDamage() {
        if (!(source.is(DamageTypes.MOB_ATTACK) || source.is(DamageTypes.PLAYER_ATTACK))) return damage;
        if (attackerEntity instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.getMainHandItem();
            float weaponDamage = damageOf(weapon);
            float attackerDamage = damageOf(attacker, source);
            damage = weaponDamage + attackerDamage;
        }
        return damage;
    }

    /**
     * Old strength multiplies: Strength II (level 2) gives a factor of 1 + 2.6 = 3.6, turning 7
     * into 25.2. Otherwise each level adds 3, turning 7 into 13.
     */
    public float calculateStrengthDamage() {
        if (attackerEntity instanceof LivingEntity attacker) {
            int level = CommonModHelper.getStrengthLevel(attacker);
            if (Config.MECHANICS.OLD_STRENGTH.get()) {
                damage *= 1.0f + 1.3f * level;
            } else {
                damage += 3 * level;
            }
        }
        return damage;
    }

    /**
     * Subtracts the same 3-per-level bonus that the additive strength branch adds.
     */
    private void removeVanillaStrengthBuff() {
        if (attackerEntity instanceof LivingEntity attacker) {
            int level = CommonModHelper.getStrengthLevel(attacker);
            damage -= 3 * level;
        }
    }

    /**
     * With toughness enabled, both armor and toughness go to CombatRules and the enchantment
     * points read above are not applied here. Otherwise each curve cuts 4% per point up to 20 and
     * then uses 0.2/(points-19), which meets 0.2 at 20. Example: 10 damage with 15 armor (factor
     * 0.4) gives 4, and protection 8 (factor 0.68) then gives 2.72.
     */
    public float calculateArmorProtection() {
        double totalArmor = victim.getAttributeValue(Attributes.ARMOR);
        double protectionPoints = EnchantmentHelper.getDamageProtection(level, victim, source);
        double toughness;
        if (!Config.MECHANICS.NO_ARMOR_TOUGHNESS.get()) {
            toughness = victim.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
            damage = CombatRules.getDamageAfterAbsorb(victim, damage, source, (float) totalArmor, (float) toughness);
            return damage;
        }

        double baseProtection = totalArmor <= 20 ? 1 - 0.04 * totalArmor : 0.2 / (totalArmor - 19);
        damage = (float) (damage * baseProtection);
        double protectionFromEnchants = protectionPoints <= 20 ? 1 - 0.04 * protectionPoints : 0.2 / (protectionPoints - 19);
        damage = (float) (damage * protectionFromEnchants);
        return damage;
    }

    /**
     * Halves damage only when the config allows it and the player's blocking flag is set, so 9
     * becomes 4.5.
     */
    public float calculateSwordBlocking()  {
        if (!Config.MECHANICS.SWORD_BLOCKING.get()) return damage;
        if (victim instanceof Player player && CommonModHelper.isBlocking(player)) {
            damage = damage / 2.0f;
            return damage;
        }
        return damage;
    }

    /**
     * A crit needs a falling, airborne, unhindered, unmounted attacker with charge above 0.9. It
     * also needs sprinting, unless the attack cooldown is disabled. A crit multiplies by 1.5, so 8
     * becomes 12.
     */
    public float calculateCritting() {
        if (attackerEntity instanceof Player attacker) {
            boolean canSprint = Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.get() || attacker.isSprinting();
            boolean crit = attacker.fallDistance > 0.0f && !attacker.onGround() && !attacker.onClimbable()
                    && !attacker.isInWater() && !attacker.hasEffect(MobEffects.BLINDNESS)
                    && !attacker.isPassenger() && canSprint && attacker.getAttackStrengthScale(0.5f) > 0.9f;

            damage = crit ? 1.5f * damage : damage;
        }
        return damage;
    }

    /**
     * Scales by the attack charge sampled at partial tick 0.5. A half-charged hit turns 10 into 5,
     * and CombatReverter runs this before crits.
     */
    public float calculateStrengthScale() {
        if (attackerEntity instanceof Player attacker) {

            damage = damage * attacker.getAttackStrengthScale(0.5f);
            return damage;
        }
        return damage;
    }

    public float result() {
        return damage;
    }

    /**
     * Uses the unmodified base ATTACK_DAMAGE and only for mob attacks. Players get 0 because their
     * damage comes entirely from the weapon term.
     */
    public static float damageOf(LivingEntity entity, DamageSource source) {
        if (source.is(DamageTypes.MOB_ATTACK)) {
            return (float) entity.getAttributeBaseValue(Attributes.ATTACK_DAMAGE);
        } else {
            return 0;
        }
    }

    /**
     * Weapon damage plus the sharpness bonus. Under old sharpness, a netherite axe with OLD_AXES
     * and Sharpness V gives 7 + 6.25.
     */
    public static float totalDamageOf(ItemStack stack) {
        return damageOf(stack) + sharpnessDamageOf(stack);
    }

    /**
     * The OLD_AXES toggle also fixes the trident at 7. All other items use their attribute
     * modifiers.
     */
    public static float damageOf(ItemStack stack) {
        float damage;

        if (stack.is(ItemTags.AXES) && Config.MECHANICS.OLD_AXES.get()) {
            damage = getOldAxeDamage(stack);
        } else if (stack.is(Items.TRIDENT) && Config.MECHANICS.OLD_AXES.get()){
           damage = 7;
        } else {
            damage = getDefaultBaseDamageOf(stack);
        }

        return damage;
    }

    /**
     * Casts the attacker to LivingEntity, so the caller must have checked that first, as
     * CombatReverter does.
     */
    public float calculateSharpnessDamage() {
        ItemStack weapon = ((LivingEntity)attackerEntity).getMainHandItem();
        damage += sharpnessDamageOf(weapon);

        return damage;
    }

    /**
     * Old sharpness gives 1.25 per level (V gives 6.25), the other formula gives 0.5 + 0.5 per
     * level (V gives 3.0). Level 0 is forced to 0 because the second formula would otherwise give
     * 0.5.
     */
    public static float sharpnessDamageOf(ItemStack stack) {
        int sharpnessLevel = CommonModHelper.getSharpnessLevel(stack);
        float bonusSharpnessDamage = Config.MECHANICS.OLD_SHARPNESS.get() ? sharpnessLevel * 1.25f : (0.5F + 0.5F * sharpnessLevel);

        bonusSharpnessDamage= sharpnessLevel > 0 ? bonusSharpnessDamage : 0;
        return bonusSharpnessDamage;
    }

    /**
     * Axes missing from this table fall back to their modifiers. The outer else is reached only
     * for non-axe stacks.
     */
    private static float getOldAxeDamage(ItemStack stack) {
        if (stack.is(ItemTags.AXES)) {
            if (stack.is(Items.COPPER_AXE) || stack.is(Items.STONE_AXE)) {
                return 4;
            } else if (stack.is(Items.WOODEN_AXE) || stack.is(Items.GOLDEN_AXE)) {
                return  3;
            } else if (stack.is(Items.IRON_AXE)) {
                return 5;
            } else if (stack.is(Items.DIAMOND_AXE)) {
                return 6;
            } else if (stack.is(Items.NETHERITE_AXE)) {
                return 7;
            } else {
                return getDefaultBaseDamageOf(stack);
            }
        } else {
            return getDefaultBaseDamageOf(stack);
        }
    }

    /**
     * Sums main-hand ATTACK_DAMAGE amounts regardless of operation and adds 1. A +6 modifier gives
     * 7, and an item without modifiers gives 1.
     */
    private static float getDefaultBaseDamageOf(ItemStack stack) {
        ItemAttributeModifiers modifiers = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        float baseDamage = 0;
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            if (entry.attribute().equals(Attributes.ATTACK_DAMAGE)) {
                if (entry.slot().test(EquipmentSlot.MAINHAND)) {
                    baseDamage += (float)entry.modifier().amount();
                }
            }
        }

        return baseDamage + 1.0f;
    }
}
