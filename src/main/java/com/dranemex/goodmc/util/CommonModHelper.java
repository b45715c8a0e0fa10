package com.dranemex.goodmc.util;

import com.google.common.collect.Multimap;
import com.dranemex.goodmc.IPlayerMixin;
import com.dranemex.goodmc.config.Config;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1810;
import net.minecraft.class_1821;
import net.minecraft.class_1829;
import net.minecraft.class_1831;
import net.minecraft.class_1832;
import net.minecraft.class_1834;
import net.minecraft.class_1844;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_3489;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

/**
 * Shared item, damage and blocking helpers used by both the client and the server.
 */
public class CommonModHelper
{
    public static boolean isToolOrSword(class_1799 stack)
    {
        return isSword(stack) || isTool(stack);
    }

    /**
     * An item counts as a sword if it is a class_1829, or if its registry id is in the
     * MODDED_SWORDS list.
     */
    public static boolean isSword(class_1799 stack)
    {
        // get the id string from the registry for the stacks item
        String registryName = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        // If the config value is missing, the NullPointerException falls back to checking only the
        // class.
        try
        {
            // get the modded-swords config value
            Config.ConfigValue<String[]> moddedSwords =
                    (Config.ConfigValue<String[]>)(Config.MODDED_SWORDS.getValues().get(Config.MODDED_SWORDS.getClass().getSimpleName()));

            // get a list of ids out of the config value
            List<String> list = Arrays.asList(moddedSwords.get());

            // return true if the item is a vanilla sword, or if the list contains the id string
            return (stack.method_7909() instanceof class_1829) || list.contains(registryName);
        }
        catch (NullPointerException e)
        {
            // Only the vanilla class check applies when the list is unavailable.
            return (stack.method_7909() instanceof class_1829);
        }
    }

    /**
     * Unlike isSword, this has no null fallback, so a missing MODDED_TOOLS value throws.
     */
    public static boolean isTool(class_1799 stack)
    {
        // get the id string from the registry for the stacks item
        String registryName = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        class_1792 item = stack.method_7909();

        // get the modded-tools config value
        Config.ConfigValue<String[]> moddedTools =
                (Config.ConfigValue<String[]>)(Config.MODDED_TOOLS.getValues().get(Config.MODDED_TOOLS.getClass().getSimpleName()));

        // get a list of ids out of the config value
        List<String> list = Arrays.asList(moddedTools.get());

        // return true if the item is a vanilla tool, or if the list contains the id string
        return (item instanceof class_1743 || item instanceof class_1810 ||
                item instanceof class_1821  || item instanceof class_1794) || list.contains(registryName);
    }

    // get the total display damage of an item
    public static float damageOf(class_1799 stack)
    {
        return baseDamageOf(stack) + bonusDamageOf(stack);
    }

    // get the display damage of an item without enchantments
    public static float baseDamageOf(class_1799 stack)
    {
        Multimap<class_1320, class_1322> modifierMap = stack.method_7909().getAttributeModifiers(stack, class_1304.field_6173);
        Collection<class_1322> damageModifiers = modifierMap.get(class_5134.field_23721);

        // if the modifiers dont specify a base damage, this is the default value
        if (!damageModifiers.isEmpty())
        {
            float damage = 0;
            for (class_1322 modifier : damageModifiers)
            {
                damage += (float)modifier.method_6186();
            }

            // use the old axe damage values when enabled
            if (Config.MECHANICS.OLD_AXES.get())
            {
                // This replaces the summed modifiers. A class_1831 item with the class_3489 tag
                // uses its material bonus plus 2, and the class_1802.field_8547 item uses 6. The +1 is
                // still applied afterwards.
                if      (stack.method_31573(class_3489.field_42612) && stack.method_7909() instanceof class_1831) damage = getAxeDamage(stack);
                else if (stack.method_31574(class_1802.field_8547)) damage = 6;
            }

            return damage + 1.f;
        }
        return 1;
    }

    // get the damage equivalent of an items sharpness enchantment
    public static float bonusDamageOf(class_1799 stack)
    {
        // Returns 0 when there is no sharpness. Otherwise, level 3 gives 3.75 in old mode, or 0.5
        // + 1.5 = 2.0 in the current mode.
        int sharpLevel = class_1890.method_8225(class_1893.field_9118, stack);

        if (sharpLevel == 0)
            return 0;
        else
        {
            if (Config.MECHANICS.OLD_SHARPNESS.get())
                return 1.25f * sharpLevel;
            else
                return 0.5f + (sharpLevel * 0.5f);
        }
    }

    // why is this the only way i could find to get an axes damage :/
    private static float getAxeDamage(class_1799 stack)
    {
        // The item must be a class_1831, or this cast throws.
        class_1831 ax = (class_1831)stack.method_7909();
        class_1832 material = ax.method_8022();

        return material.method_8028() + 2.f;
    }

    /**
     * Returns a fixed damage per material: 7 for the two listed materials, 10 for field_22033, and
     * 9 for every other material; an axe that is no class_1831 keeps its own damage.
     */
    public static float getVanillaAxeDamage(class_1799 stack)
    {
        if (!(stack.method_7909() instanceof class_1831 ax)) return baseDamageOf(stack);
        class_1832 material = ax.method_8022();

        if      (material == class_1834.field_8922 || material == class_1834.field_8929) return 7;
        else if (material == class_1834.field_22033) return 10;
        return 9;
    }

    /**
     * The modifiers are added to a base of 4. For example, a modifier of -2.4 gives 1.6. An item
     * with no speed modifiers returns 4.
     */
    public static float attackSpeedOf(class_1799 stack)
    {
        Multimap<class_1320, class_1322> modifierMap = stack.method_7909().getAttributeModifiers(stack, class_1304.field_6173);
        Collection<class_1322> speedModifiers = modifierMap.get(class_5134.field_23723);

        if (!speedModifiers.isEmpty())
        {
            float attackSpeed = 4;
            for (class_1322 modifier : speedModifiers)
            {
                attackSpeed += modifier.method_6186();
            }
            return attackSpeed;
        }
        return 4;
    }

    public static boolean isPotion(class_1799 stack)
    {
        return (stack.method_31574(class_1802.field_8574) || stack.method_31574(class_1802.field_8150) ||
                stack.method_31574(class_1802.field_8436));
    }

    public static boolean isStrength(class_1799 stack)
    {
        for (class_1293 instance : class_1844.method_8067(stack))
        {
            class_1291 effect = instance.method_5579();
            if (effect == class_1294.field_5910)
            {
                return true;
            }
        }
        return false;
    }

    // conversion between vanilla strength damage (0, 3, 6) and old strength damage (0, 1.3, 2.6)
    public static float getStrengthDamage(class_1799 stack)
    {
        // Only the first strength effect found counts. The amplifier is zero-based, so amplifier 1
        // gives 2.6 in old mode or 6 in the current mode.
        for (class_1293 instance : class_1844.method_8067(stack))
        {
            class_1291 effect = instance.method_5579();
            if (effect == class_1294.field_5910)
            {
                if (Config.MECHANICS.OLD_STRENGTH.get())
                    return (1 + instance.method_5578()) * 1.3f;
                else
                    return (3 * (1 + instance.method_5578()));
            }
        }
        return 0;
    }

    public static boolean hasSweepingEdge(class_1309 entity)
    {
        class_1799 mainHand = entity.method_5998(class_1268.field_5808);
        int edgeLevel = class_1890.method_8225(class_1893.field_9115, mainHand);

        return edgeLevel > 0;
    }

    /**
     * The main hand maps to the entity's main arm, and the other hand maps to the opposite arm.
     */
    public static class_1306 getHandSide(class_1309 entity, class_1268 hand)
    {
        class_1306 mainArm = entity.method_6068();
        if (hand == class_1268.field_5808) return mainArm;
        else if (mainArm == class_1306.field_6183) return class_1306.field_6182;
        return class_1306.field_6183;
    }

    /**
     * Each hand has its own blocking flag, and any hand other than the main hand sets the off-hand
     * flag.
     */
    public static void setBlocking(class_1657 player, class_1268 hand, boolean blocking)
    {
        if (hand == class_1268.field_5808) ((IPlayerMixin)player).goodmc$setBlockingMain(blocking);
        else                               ((IPlayerMixin)player).goodmc$setBlockingOff(blocking);
    }

    public static boolean isBlocking(class_1657 player)
    {
        return ((IPlayerMixin)player).goodmc$isBlocking();
    }

    public static boolean isBlocking(class_1657 player, class_1268 hand)
    {
        return ((IPlayerMixin)player).goodmc$isBlocking(hand);
    }
}
