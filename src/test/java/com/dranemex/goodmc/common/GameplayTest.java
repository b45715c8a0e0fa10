/*
 * Checks the mod's gameplay options on one game started for the whole class. Each test asserts the
 * changed behaviour, then turns its option off with set(false), asserts the behaviour without it,
 * and sets the option back to true at its end. The options are shared settings read while the game
 * runs, so a test that fails before its last line leaves its option off for the tests after it.
 * Each test fetches the server's first player and the overworld afresh, and uses new zombies as
 * targets.
 */
package com.dranemex.goodmc.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.dranemex.goodmc.Config;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The gameplay jobs on the stand-in server, each with its setting on and off. */
class GameplayTest {
    /**
     * Static, so JUnit makes one temporary directory for all the tests, and it serves as the game
     * directory of the single launcher.
     */
    @TempDir
    static Path gameDir;
    static Launcher game;
    ServerPlayer player;
    ServerLevel level;

    @BeforeAll
    static void start() {
        game = Launcher.start(gameDir);
    }

    @BeforeEach
    void reset() {
        // The server must already hold a player here; with none, get(0) throws
        // IndexOutOfBoundsException.
        player = game.server.getPlayers().get(0);
        level = game.server.overworld();
    }

    /**
     * Each call gives a new zombie, so motion, health and attributes changed in one check never
     * carry over to a later target.
     */
    LivingEntity zombie() {
        return new LivingEntity(EntityTypes.ZOMBIE, level);
    }

    @Test
    void attackCooldown() {
        // Full strength comes after one tick only because the attack speed base is 32767.
        // Vanilla's charge time is 20 / speed ticks, which is about 0.0006 here, against 5 ticks
        // at the vanilla 4.
        player.resetAttackStrengthTicker();
        game.tick(1);
        assertEquals(1f, player.getAttackStrengthScale(0));
        assertEquals(32767, player.getAttributeBaseValue(Attributes.ATTACK_SPEED));

        Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.set(false);
        // One tick with the option off passes before the base is read, and it must be back at the
        // vanilla 4. At that speed a freshly reset ticker gives a scale below 1.
        game.tick(1);
        player.resetAttackStrengthTicker();
        assertEquals(4, player.getAttributeBaseValue(Attributes.ATTACK_SPEED));
        assertTrue(player.getAttackStrengthScale(0) < 1f);
        Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.set(true);
    }

    @Test
    void knockbackInTheAir() {
        LivingEntity target = zombie();
        target.setOnGround(false);
        // A push of 0.4 along direction (1, 0) gives x = -0.4, and 0.4 is added upward even though
        // the target is off the ground. Comparing toString makes the match exact, with no
        // tolerance.
        target.knockback(0.4, 1, 0, null, 0, true);
        assertEquals(new Vec3(-0.4, 0.4, 0).toString(), target.getDeltaMovement().toString());
        target.setDeltaMovement(Vec3.ZERO);
        // With both direction parts 0 only the length of the push is fixed, so the check uses
        // hypot and not the components.
        target.knockback(0.4, 0, 0, null, 0, true);
        assertEquals(0.4, Math.hypot(target.getDeltaMovement().x, target.getDeltaMovement().z), 1e-9, "same spot: full push, some direction");
        target.setDeltaMovement(Vec3.ZERO);
        target.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.5);
        // Resistance 0.5 scales the strength to 0.4 × (1 − 0.5) = 0.2, so x is -0.2.
        target.knockback(0.4, 1, 0, null, 0, true);
        assertEquals(-0.2, target.getDeltaMovement().x, 1e-9, "half resistance, half push");
        target.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0);

        Config.MECHANICS.OLD_KNOCKBACK.set(false);
        target.setDeltaMovement(Vec3.ZERO);
        // The target is still off the ground from before, so without the option it gets no upward
        // push and y stays 0.
        target.knockback(0.4, 1, 0, null, 0, true);
        assertEquals(0, target.getDeltaMovement().y);
        Config.MECHANICS.OLD_KNOCKBACK.set(true);
    }

    @Test
    void oldRegen() {
        player.setHealth(10);
        // A full food bar with saturation above zero is what lets vanilla heal within the 10 ticks
        // checked below.
        player.getFoodData().setFoodLevel(20);
        player.getFoodData().setSaturation(5);
        float exhaustion = player.getFoodData().getExhaustionLevel();
        // Old regen heals 1 point every 80 ticks: health is still 10 after 79 ticks and 11 on the
        // 80th, at a cost of 3 exhaustion.
        game.tick(79);
        assertEquals(10, player.getHealth());
        game.tick(1);
        assertEquals(11, player.getHealth());
        assertEquals(exhaustion + 3, player.getFoodData().getExhaustionLevel(), 1e-4);

        Config.MECHANICS.OLD_REGEN.set(false);
        player.setHealth(10);
        game.tick(10);
        assertTrue(player.getHealth() > 10);
        Config.MECHANICS.OLD_REGEN.set(true);
    }

    @Test
    void notchApple() {
        ItemStack apple = new ItemStack(Items.ENCHANTED_GOLDEN_APPLE);
        // The cast assumes the first consume effect applies status effects; any other kind throws
        // ClassCastException.
        List<MobEffectInstance> effects = ((ApplyStatusEffectsConsumeEffect) apple.get(DataComponents.CONSUMABLE).onConsumeEffects().get(0)).effects();
        // Absorption lasts 2400 ticks, Regeneration amplifier 4 lasts 800, and Resistance
        // amplifier 1 and Fire Resistance last 6000 each. equals compares the whole list in order.
        assertEquals(List.of(new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0), new MobEffectInstance(MobEffects.REGENERATION, 800, 4),
                new MobEffectInstance(MobEffects.RESISTANCE, 6000, 1), new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 6000, 0)), effects);

        Config.MECHANICS.OLD_NOTCH_APPLE.set(false);
        // The component is read again from the same stack, so its effects follow the option as it
        // stands at lookup, not as it stood when the stack was made.
        Consumable vanilla = apple.get(DataComponents.CONSUMABLE);
        assertTrue(vanilla.onConsumeEffects().isEmpty());
        Config.MECHANICS.OLD_NOTCH_APPLE.set(true);
    }

    @Test
    void fishingRodHitHurtsWithKnockback() {
        LivingEntity target = zombie();
        // The zombie is placed at x = 1, so a push away from the owner shows as positive x motion.
        target.setPos(1, 0, 0);
        new FishingHook(player, level).onHitEntity(new EntityHitResult(target));
        assertTrue(target.getDeltaMovement().x > 0, "pushed away from the owner");
        assertEquals(20, target.getHealth());

        Config.MECHANICS.OLD_FISHING_ROD.set(false);
        LivingEntity other = zombie();
        new FishingHook(player, level).onHitEntity(new EntityHitResult(other));
        assertEquals(Vec3.ZERO, other.getDeltaMovement());
        Config.MECHANICS.OLD_FISHING_ROD.set(true);
    }

    @Test
    void sweepsNeedSweepingEdge() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, sword);
        assertFalse(player.isSweepAttack(true, false, false));
        // holderOrThrow throws if the registry lacks Sweeping Edge.
        sword.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY.with(level.registryAccess().holderOrThrow(Enchantments.SWEEPING_EDGE), 1));
        assertTrue(player.isSweepAttack(true, false, false));

        // The enchantment is cleared first, so the option-off case shows that a plain sword
        // sweeps.
        sword.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        Config.MECHANICS.DISABLE_SWEEP_ATTACKS.set(false);
        assertTrue(player.isSweepAttack(true, false, false));
        Config.MECHANICS.DISABLE_SWEEP_ATTACKS.set(true);
    }

    @Test
    void playerHitWithOldAxe() {
        LivingEntity target = zombie();
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_AXE));
        // Old axes turn this 9-point diamond-axe hit into 6, taking health from 20 to 14. With the
        // option off all 9 points land, taking health from 20 to 11.
        target.hurtServer(level, player.damageSources().playerAttack(player), 9);
        assertEquals(14, target.getHealth());

        Config.MECHANICS.OLD_AXES.set(false);
        target.setHealth(20);
        target.hurtServer(level, player.damageSources().playerAttack(player), 9);
        assertEquals(11, target.getHealth());
        Config.MECHANICS.OLD_AXES.set(true);
    }

    @Test
    void enderPearlCooldownRemovedOnServerAndClient() {
        // var takes the player type shared by the server and client player, so the same checks run
        // on both sides. Each pass restores the option before the next pass begins.
        for (var pearlHolder : List.of(player, game.minecraft.player)) {
            ItemStack pearls = new ItemStack(Items.ENDER_PEARL);
            pearlHolder.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, pearls);
            // A 20-tick cooldown is gone after one tick only while the option is on.
            pearlHolder.getCooldowns().addCooldown(pearls, 20);
            game.tick(1);
            assertFalse(pearlHolder.getCooldowns().isOnCooldown(pearls));

            Config.MECHANICS.DISABLE_ENDERPEARL_COOLDOWN.set(false);
            pearlHolder.getCooldowns().addCooldown(pearls, 20);
            game.tick(1);
            assertTrue(pearlHolder.getCooldowns().isOnCooldown(pearls));
            Config.MECHANICS.DISABLE_ENDERPEARL_COOLDOWN.set(true);
        }
    }
}
