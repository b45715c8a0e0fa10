/*
 * Rewrites item tooltip lines after vanilla builds them, following Config's combat and visual
 * settings. renderOldTooltips runs when getTooltipLines returns, stores the returned list and this
 * stack in two instance fields, and the helpers read those fields instead of taking parameters, so
 * both fields must be set before any helper runs. Lines are located by a case-insensitive
 * substring match on the resolved text of translation keys, then removed or replaced in place.
 */
package com.dranemex.goodmc.mixins.client;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.common.util.CommonModHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class TooltipsMixin {
    @Unique
    private static final String GOODMC$VANILLA_ATTACK_DAMAGE_KEY = "attribute.name.generic.attack_damage";

    @Unique
    private static final String GOODMC$VANILLA_ATTACK_SPEED_KEY = "attribute.name.generic.attack_speed";

    @Unique
    private static final String GOODMC$VANILLA_ITEM_MODIFIERS_MAINHAND = "item.modifiers.mainhand";

    @Unique
    private static final String GOODMC$VANILLA_ITEM_MODIFIERS_FEET = "item.modifiers.feet";

    @Unique
    private static final String GOODMC$VANILLA_ITEM_MODIFIERS_LEGS = "item.modifiers.legs";

    @Unique
    private static final String GOODMC$VANILLA_ITEM_MODIFIERS_CHEST = "item.modifiers.chest";

    @Unique
    private static final String GOODMC$VANILLA_ITEM_MODIFIERS_HEAD = "item.modifiers.head";

    @Unique
    private static final String GOODMC$VANILLA_ARMOR_TOUGHNESS_KEY = "attribute.name.generic.armor_toughness";

    @Unique
    private static final String GOODMC$VANILLA_POTION_APPLIED_KEY = "potion.whenDrank";
    
    /**
     * Holds the list that getTooltipLines returns, not a copy, so edits made by the helpers change
     * the tooltip the caller receives.
     */
    @Unique
    private List<Component> goodmc$tooltip = null;

    @Unique
    private ItemStack goodmc$stack = null;

    @Inject(method = "getTooltipLines",
    at = @At(value = "RETURN"), cancellable = true)
    private void renderOldTooltips(final Player player, final TooltipFlag flag, final CallbackInfoReturnable<List<Component>> cir) {
        if (goodmc$dontTouch()) return;

        final List<Component> tooltip = cir.getReturnValue();
        this.goodmc$tooltip = tooltip;

        final ItemStack stack = (ItemStack)((Object)this);
        goodmc$stack = stack;
        // Removal runs before the index lookups because removeIf shifts later lines up. With
        // attack cooldown disabled, the speed line is already gone and attackSpeedIndex comes out
        // as -1.
        removeNecessaryLines();
        // Each index is the first line containing the key's text, or -1 if none does; lines below
        // are set only when the index is above -1.
        int attackDamageIndex = goodmc$indexOf(Component.m_237115_(GOODMC$VANILLA_ATTACK_DAMAGE_KEY));
        int attackSpeedIndex = goodmc$indexOf(Component.m_237115_(GOODMC$VANILLA_ATTACK_SPEED_KEY));

        // Potions and the one other item checked here get only the strength and colour changes,
        // never the damage or speed rewrites below.
        if (CommonModHelper.isPotion(stack) || stack.m_150930_(Items.f_42738_)) {
            // The strength value follows the old-strength option, the colours the old-tooltips one.
            if (CommonModHelper.isStrength(stack) && Config.MECHANICS.OLD_STRENGTH.get()) {
                goodmc$applyStrengthDamage(attackDamageIndex);
            }
            if (Config.VISUALS.OLD_TOOLTIPS.get()) {
                goodmc$applyOldPotionColor();
            }
        } else if (!Config.VISUALS.OLD_TOOLTIPS.get()) {
            // With old tooltips off, only the damage line is rebuilt, in dark green; the speed
            // line stays as vanilla made it.
            if (attackDamageIndex > -1) {
                // Change attack damage to old vanilla damage
                final float damage = CommonModHelper.damageOf(stack);
                final String attackDamage = goodmc$format(damage, 3);
                
                tooltip.set(attackDamageIndex, Component.m_237113_(" \u00A72" + attackDamage + " ").m_7220_(Component.m_237115_(GOODMC$VANILLA_ATTACK_DAMAGE_KEY).m_130940_(ChatFormatting.DARK_GREEN)));
            }
        } else {
            if (attackDamageIndex > -1) {
                // Change attack damage to old vanilla damage
                final float damage = CommonModHelper.damageOf(stack);
                final String attackDamage = goodmc$format(damage, 3);
                
                tooltip.set(attackDamageIndex, Component.m_237113_("\u00A79+" + attackDamage + " ").m_7220_(Component.m_237115_(GOODMC$VANILLA_ATTACK_DAMAGE_KEY)).m_130940_(ChatFormatting.BLUE));
            }

            if (attackSpeedIndex > -1) {
                // Change attack speed to old vanilla attack speed
                final float speed = CommonModHelper.attackSpeedOf(stack);
                final String attackSpeed = goodmc$format(speed, 3);

                tooltip.set(attackSpeedIndex, Component.m_237113_("\u00A79+" + attackSpeed + " ").m_7220_(Component.m_237115_(GOODMC$VANILLA_ATTACK_SPEED_KEY).m_130940_(ChatFormatting.BLUE)));
            }
        }
    }

    /**
     * Float.toString gives the float's short decimal form rather than its binary expansion. The
     * value is then rounded half up to max places and trailing zeros are dropped. With max 3,
     * 1.23456 gives "1.235" and 7.0 gives "7".
     */
    @Unique
    private String goodmc$format(float value, int max) {
        BigDecimal bd = new BigDecimal(Float.toString(value));
        bd = bd.setScale(max, RoundingMode.HALF_UP);
        return bd.stripTrailingZeros().toPlainString();
    }

    /**
     * Each pass removes every line matching one key while that key's flag is on, and reads the
     * flag again for each line. The five item-modifier headers are removed only with old tooltips
     * on.
     */
    @Unique
    private void removeNecessaryLines() {
        final List<Component> tooltip = goodmc$tooltip;

        tooltip.removeIf((c) -> {
            return goodmc$matching(c, GOODMC$VANILLA_ATTACK_SPEED_KEY) && Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.get();
        });

        tooltip.removeIf((c) -> {
            return goodmc$matching(c, GOODMC$VANILLA_ARMOR_TOUGHNESS_KEY) && Config.MECHANICS.NO_ARMOR_TOUGHNESS.get();
        });

        tooltip.removeIf((c) -> {
            return goodmc$matching(c, GOODMC$VANILLA_ITEM_MODIFIERS_MAINHAND) && Config.VISUALS.OLD_TOOLTIPS.get();
        });

        tooltip.removeIf((c) -> {
            return goodmc$matching(c, GOODMC$VANILLA_ITEM_MODIFIERS_HEAD) && Config.VISUALS.OLD_TOOLTIPS.get();
        });

        tooltip.removeIf((c) -> {
            return goodmc$matching(c, GOODMC$VANILLA_ITEM_MODIFIERS_CHEST) && Config.VISUALS.OLD_TOOLTIPS.get();
        });

        tooltip.removeIf((c) -> {
            return goodmc$matching(c, GOODMC$VANILLA_ITEM_MODIFIERS_LEGS) && Config.VISUALS.OLD_TOOLTIPS.get();
        });

        tooltip.removeIf((c) -> {
            return goodmc$matching(c, GOODMC$VANILLA_ITEM_MODIFIERS_FEET) && Config.VISUALS.OLD_TOOLTIPS.get();
        });
    }

    /**
     * Matches when the key's text appears anywhere in the line, ignoring case, so longer lines
     * that contain it also match.
     */
    @Unique
    private boolean goodmc$matching(Component component, String translation) {
        String text = component.getString();
        Component trans = Component.m_237115_(translation);

        return text.toLowerCase().contains(trans.getString().toLowerCase());
    }

    /**
     * Returns only the first match, so when a text repeats, only the earlier line is found.
     */
    @Unique
    private int goodmc$indexOf(Component component) {
        final List<Component> tooltip = goodmc$tooltip;

        for (int i = 0; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);
            if (line.getString().toLowerCase().contains(component.getString().toLowerCase())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stops at the first line matching the potion-applied key, leaving that line and all later
     * lines alone. Earlier lines coloured as ChatFormatting.BLUE are rebuilt from their plain
     * string in gray, which drops any other styling they had.
     */
    @Unique
    private void goodmc$applyOldPotionColor() {
        final List<Component> tooltip = goodmc$tooltip;
        for (int i = 0; i < tooltip.size(); ++i) {
            final Component line = tooltip.get(i);
            if (goodmc$matching(line, GOODMC$VANILLA_POTION_APPLIED_KEY)) {
                break;
            }

            if (TextColor.m_131270_(ChatFormatting.BLUE).equals(line.m_7383_().m_131135_())) {
                tooltip.set(i, Component.m_237113_(line.getString()).m_130940_(ChatFormatting.GRAY));
            }
        }
    }

    /**
     * Does nothing when the index is -1. Otherwise the helper value is scaled by 100 and
     * truncated: 0.5 shows as "+50" and 1.234 as "+123".
     */
    @Unique
    private void goodmc$applyStrengthDamage(int attackDamageIndex) {
        if (attackDamageIndex <= -1) return;

        final List<Component> tooltip = goodmc$tooltip;
        final int damage = (int)(CommonModHelper.getStrengthDamage(goodmc$stack) * 100.0f);

        tooltip.set(attackDamageIndex, Component.m_237113_("\u00A79+" + damage + " ").m_7220_(Component.m_237115_(GOODMC$VANILLA_ATTACK_DAMAGE_KEY).m_130940_(ChatFormatting.BLUE)));
    }

    /**
     * Returns true for items whose registry key string starts with a fixed prefix, which makes
     * renderOldTooltips return before it touches the list.
     */
    @Unique
    private boolean goodmc$dontTouch() {
        final ItemStack stack = (ItemStack)((Object)this);
        final String registryName = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
        return registryName.startsWith("draconicevolution");
    }
}
