/*
 * Static queries shared by the combat code. They classify items as swords or tools, including
 * config-listed modded ids, and read sharpness, strength and sweeping-edge levels. They also
 * derive potion strength bonuses and attack speed from item components, and map a hand to an arm
 * for rendering. Blocking state is read and written through IPlayerMixin casts, so every Player
 * passed in must implement that interface at runtime.
 */
package com.dranemex.goodmc.common.util;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.ILivingEntityRenderStateMixin;
import com.dranemex.goodmc.common.IPlayerMixin;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class CommonModHelper {
    public static boolean isToolOrSword(ItemStack stack) {
        return isSword(stack) || isTool(stack);
    }

    public static boolean isTool(ItemStack stack) {
        // The namespace:path id string is matched exactly against the client compat list of modded
        // tools.
        String registryName = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        return stack.is(ItemTags.AXES) || stack.is(ItemTags.HOES) || stack.is(ItemTags.PICKAXES)
                || stack.is(ItemTags.SHOVELS) || stack.is(ItemTags.SPEARS) || stack.is(Items.MACE)
                || Config.CLIENT_COMPAT.MODDED_TOOLS.get().contains(registryName);
    }

    public static boolean isSword(ItemStack stack) {
        boolean sword = stack.is(ItemTags.SWORDS);
        // Until the server config is loaded only the swords tag counts, so the modded sword list
        // is never read from an unloaded spec.
        if (!Config.SERVER_SPEC.isLoaded()) return sword;
        String registryName = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        return sword || Config.SERVER_COMPAT.MODDED_SWORDS.get().contains(registryName);
    }

    /**
     * Any hand other than MAIN_HAND writes the offhand flag.
     */
    public static void setBlocking(Player player, InteractionHand hand, boolean blocking) {
        if (hand == InteractionHand.MAIN_HAND) {
            ((IPlayerMixin)player).goodmc$setBlockingMain(blocking);
        } else {
            ((IPlayerMixin)player).goodmc$setBlockingOff(blocking);
        }
    }

    public static boolean isBlocking(Player player) {
        return ((IPlayerMixin)player).goodmc$isBlocking();
    }

    public static boolean isBlocking(Player player, InteractionHand hand) {
        return ((IPlayerMixin)player).goodmc$isBlocking(hand);
    }

    /**
     * Returns the level of the first sharpness entry found, or 0 when the stack has no
     * enchantments component or no sharpness.
     */
    public static int getSharpnessLevel(ItemStack stack) {
        ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Holder<Enchantment> holder : enchantments.keySet()) {
            if (holder.is(Enchantments.SHARPNESS)) {
                return enchantments.getLevel(holder);
            }
        }
        return 0;
    }

    public static int getStrengthLevel(LivingEntity entity) {
        MobEffectInstance strength = entity.getEffect(MobEffects.STRENGTH);
        if (strength != null) {
            return strength.getAmplifier() + 1;
        } else {
            return 0;
        }
    }

    public static boolean hasSweepingEdge(Player player) {
        ItemStack main = player.getMainHandItem();
        // holderOrThrow throws if sweeping edge is absent from the level's registry.
        Holder<Enchantment> sweepingEdge = player.level().registryAccess().holderOrThrow(Enchantments.SWEEPING_EDGE);
        int level = EnchantmentHelper.getItemEnchantmentLevel(sweepingEdge, main);
        return level > 0;
    }

    public static boolean isPotion(ItemStack stack) {
        return stack.is(Items.POTION) || stack.is(Items.LINGERING_POTION) || stack.is(Items.SPLASH_POTION);
    }

    /**
     * Accepts the normal, strong and long strength potions in drinkable, splash or lingering form.
     */
    public static boolean isStrength(ItemStack stack) {
        if (!isPotion(stack)) return false;
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents == null) return false;
        return contents.is(Potions.STRENGTH) || contents.is(Potions.STRONG_STRENGTH) || contents.is(Potions.LONG_STRENGTH);
    }

    /**
     * Returns -1 for non-strength items. Old strength gives 130 per level, matching the 1.3
     * multiplier step in DamageCalculator, so level 2 gives 260; otherwise 3 per level gives 6. If
     * no strength effect is found, the level is -1 and the result is negative.
     */
    public static float getStrengthDamage(ItemStack stack) {
        if (!isStrength(stack)) return -1;
        int level = getStrengthLevel(stack);
        return Config.MECHANICS.OLD_STRENGTH.get() ? level * 130.0f : level * 3;
    }

    /**
     * Uses -1 as a sentinel both for missing potion contents and for contents without a strength
     * effect.
     */
    private static int getStrengthLevel(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        if (contents == null) return -1;
        for (MobEffectInstance instance : contents.getAllEffects()) {
            if (instance.getEffect().is(MobEffects.STRENGTH)) {
                return instance.getAmplifier() + 1;
            }
        }
        return -1;
    }

    /**
     * The first main-hand ADD_VALUE attack speed modifier is added to the base of 4, so -2.4 gives
     * 1.6. Items without one report 4.
     */
    public static float attackSpeedOf(ItemStack stack) {
        ItemAttributeModifiers modifiers = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            if (entry.attribute().is(Attributes.ATTACK_SPEED) && entry.slot().test(EquipmentSlot.MAINHAND)) {
                AttributeModifier modifier = entry.modifier();
                if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                    return (float)(4.0 + modifier.amount());
                }
            }
        }
        return 4f;
    }

    /**
     * The main hand takes the arm stored in the render state through the mixin, and the offhand
     * takes the opposite arm.
     */
    public static HumanoidArm getHandSide(LivingEntityRenderState state, InteractionHand hand) {
        ILivingEntityRenderStateMixin mixinState = (ILivingEntityRenderStateMixin)state;
        HumanoidArm mainArm = mixinState.goodmc$getMainArm();
        if (hand == InteractionHand.MAIN_HAND) {
            return mainArm;
        }

        if (mainArm == HumanoidArm.RIGHT) {
            return HumanoidArm.LEFT;
        } else {
            return HumanoidArm.RIGHT;
        }
    }

    public static boolean isMelee(DamageSource source) {
        // Melee means the responsible entity also dealt the hit; projectiles, other indirect
        // sources and damage with no entity at all fail this check.
        return source.getEntity() != null && source.getEntity() == source.getDirectEntity();
    }
}
