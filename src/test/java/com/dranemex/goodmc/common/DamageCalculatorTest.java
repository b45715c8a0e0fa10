/*
 * Checks each step of DamageCalculator on its own against a started server, then
 * CombatReverter.getDamageDealt for whole hits. Every test builds a fresh zombie victim and puts
 * the first online player back on the ground with no fall distance, because the crit rule reads
 * both. Config switches are shared static state, so a test that turns one off turns it back on
 * before it ends, and the first assertions of each test expect the switches on.
 */
package com.dranemex.goodmc.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.common.util.CommonModHelper;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the damage calculator rests on, each step on its own. */
class DamageCalculatorTest {
    @TempDir
    static Path gameDir;
    static Launcher game;
    ServerLevel level;
    ServerPlayer attacker;
    LivingEntity victim;

    @BeforeAll
    static void start() {
        game = Launcher.start(gameDir);
    }

    @BeforeEach
    void reset() {
        level = game.server.overworld();
        attacker = game.server.getPlayers().get(0);
        // A grounded attacker with no fall distance cannot crit, which the expected values in the
        // other tests rely on.
        attacker.setOnGround(true);
        attacker.fallDistance = 0;
        victim = new LivingEntity(EntityTypes.ZOMBIE, level);
    }

    /**
     * A player melee hit of the given damage on the fresh victim.
     */
    DamageCalculator hit(float damage) {
        return new DamageCalculator(damage, attacker.damageSources().playerAttack(attacker), victim, level);
    }

    ItemStack sharp(ItemStack stack, int level) {
        stack.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY.with(this.level.registryAccess().holderOrThrow(Enchantments.SHARPNESS), level));
        return stack;
    }

    @Test
    void weaponDamage() {
        // With the old-axes switch on, a trident is expected to deal 7 like a diamond sword, and 9
        // with it off; an apple counts as 1.
        assertEquals(7, DamageCalculator.damageOf(new ItemStack(Items.DIAMOND_SWORD)));
        assertEquals(7, DamageCalculator.damageOf(new ItemStack(Items.TRIDENT)));
        assertEquals(3, DamageCalculator.damageOf(new ItemStack(Items.WOODEN_AXE)));
        assertEquals(1, DamageCalculator.damageOf(new ItemStack(Items.APPLE)));
        Config.MECHANICS.OLD_AXES.set(false);
        assertEquals(9, DamageCalculator.damageOf(new ItemStack(Items.TRIDENT)));
        Config.MECHANICS.OLD_AXES.set(true);

        LivingEntity mob = new LivingEntity(EntityTypes.ZOMBIE, level);
        mob.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(3);
        DamageCalculator mobHit = new DamageCalculator(10, mob.damageSources().mobAttack(mob), victim, level);
        // A mob hit ignores the passed 10 and is rebuilt as tool damage plus the mob's base
        // attack: 1 for the empty hand plus 3 gives 4.
        assertEquals(4, mobHit.calculateToolDamage(), "bare hand 1 plus the mob's base 3");
        DamageCalculator fall = new DamageCalculator(10, victim.damageSources().generic(), victim, level);
        assertEquals(10, fall.calculateToolDamage(), "other damage types keep their value");
    }

    @Test
    void strengthOldMultipliesNewAdds() {
        LivingEntity mob = new LivingEntity(EntityTypes.ZOMBIE, level);
        mob.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 100, 1));
        DamageSource source = mob.damageSources().mobAttack(mob);
        // Strength II (amplifier 1) on 7 damage: the old rule multiplies, 7 × 3.6 = 25.2, while
        // the new rule adds a flat 6 for 13.
        assertEquals(25.2f, new DamageCalculator(7, source, victim, level).calculateStrengthDamage(), 1e-4);
        Config.MECHANICS.OLD_STRENGTH.set(false);
        assertEquals(13, new DamageCalculator(7, source, victim, level).calculateStrengthDamage());
        Config.MECHANICS.OLD_STRENGTH.set(true);
    }

    @Test
    void sharpnessPerLevel() {
        // Sharpness V adds 6.25 under the old rule, 1.25 a level, and 3 under the new one; with no
        // enchantment it adds nothing.
        assertEquals(6.25f, DamageCalculator.sharpnessDamageOf(sharp(new ItemStack(Items.DIAMOND_SWORD), 5)));
        Config.MECHANICS.OLD_SHARPNESS.set(false);
        assertEquals(3, DamageCalculator.sharpnessDamageOf(sharp(new ItemStack(Items.DIAMOND_SWORD), 5)));
        assertEquals(0, DamageCalculator.sharpnessDamageOf(new ItemStack(Items.DIAMOND_SWORD)));
        Config.MECHANICS.OLD_SHARPNESS.set(true);
    }

    @Test
    void critsOnlyWhileFallingInTheAir() {
        assertEquals(4, hit(4).calculateCritting(), "on the ground");
        attacker.setOnGround(false);
        attacker.fallDistance = 1;
        // Airborne with a fall distance, 4 becomes 6, half again as much; blindness takes the crit
        // away.
        assertEquals(6, hit(4).calculateCritting());
        attacker.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100));
        assertEquals(4, hit(4).calculateCritting(), "blind");
    }

    @Test
    void swordBlockingHalves() {
        ServerPlayer target = attacker;
        DamageCalculator onPlayer = new DamageCalculator(8, target.damageSources().generic(), target, level);
        assertEquals(8, onPlayer.calculateSwordBlocking());
        CommonModHelper.setBlocking(target, InteractionHand.OFF_HAND, true);
        // Blocking with the off hand halves 8 to 4, and the test expects 4 to hold even after the
        // switch is turned off while the block stays raised.
        assertEquals(4, onPlayer.calculateSwordBlocking());
        Config.MECHANICS.SWORD_BLOCKING.set(false);
        assertEquals(4, onPlayer.calculateSwordBlocking());
        Config.MECHANICS.SWORD_BLOCKING.set(true);
        CommonModHelper.setBlocking(target, InteractionHand.OFF_HAND, false);
    }

    @Test
    void armorWithoutToughnessThenProtection() {
        victim.getAttribute(Attributes.ARMOR).setBaseValue(10);
        ItemStack boots = new ItemStack(Items.APPLE);
        boots.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY.with(level.registryAccess().holderOrThrow(Enchantments.PROTECTION), 10));
        victim.setItemSlot(EquipmentSlot.FEET, boots);
        // Ten armor points leave 60% (4% a point) and the protection on the boots leaves another
        // 60%, so 10 × 0.6 × 0.6 = 3.6; the apple only carries the enchantment.
        assertEquals(3.6f, hit(10).calculateArmorProtection(), 1e-4);
        victim.getAttribute(Attributes.ARMOR).setBaseValue(24);
        // At 24 armor only 4% remains, so 10 × 0.04 × 0.6 is about 0.24.
        assertEquals(10 * 0.04f * 0.6f, hit(10).calculateArmorProtection(), 1e-4);

        Config.MECHANICS.NO_ARMOR_TOUGHNESS.set(false);
        victim.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.DIAMOND_CHESTPLATE));
        DamageSource source = attacker.damageSources().playerAttack(attacker);
        // With toughness counted, the result must match the vanilla formula for 32 armor, the 24
        // base plus the chestplate's 8, and toughness 2.
        assertEquals(CombatRules.getDamageAfterAbsorb(victim, 10, source, 32, 2), hit(10).calculateArmorProtection(), 1e-4);
        Config.MECHANICS.NO_ARMOR_TOUGHNESS.set(true);
    }

    @Test
    void wholeHitOrderAndArmorEitherWay() {
        victim.getAttribute(Attributes.ARMOR).setBaseValue(10);
        attacker.setItemInHand(InteractionHand.MAIN_HAND, sharp(new ItemStack(Items.DIAMOND_SWORD), 1));
        DamageSource melee = attacker.damageSources().playerAttack(attacker);
        // For a melee hit the passed 99 is replaced: sword 7 plus Sharpness I's 1.25, cut to 60%
        // by 10 armor, is taken from the 20 given, leaving 15.05.
        assertEquals(20 - (7 + 1.25f) * 0.6f, CombatReverter.getDamageDealt(victim, 99, 20, melee, level), 1e-4);

        DamageSource arrow = attacker.damageSources().arrow(victim, attacker);
        // A shot keeps its passed 5 and gets neither the held sword's sharpness nor a crit from
        // falling, so only the 60% armor cut applies: 20 − 3 = 17.
        assertEquals(20 - 5 * 0.6f, CombatReverter.getDamageDealt(victim, 5, 20, arrow, level), 1e-4, "no sharpness on a shot");
        attacker.setOnGround(false);
        attacker.fallDistance = 1;
        assertEquals(20 - 5 * 0.6f, CombatReverter.getDamageDealt(victim, 5, 20, arrow, level), 1e-4, "no crit on a shot while falling");
        attacker.setOnGround(true);

        Config.MECHANICS.NO_ARMOR_TOUGHNESS.set(false);
        float vanilla = CombatRules.getDamageAfterAbsorb(victim, 5, arrow, 10, 0);
        // With toughness on, the arrow still goes through the vanilla absorb with the 10 armor and
        // no toughness.
        assertEquals(20 - vanilla, CombatReverter.getDamageDealt(victim, 5, 20, arrow, level), 1e-4, "armor still counts with toughness on");
        Config.MECHANICS.NO_ARMOR_TOUGHNESS.set(true);
    }
}
