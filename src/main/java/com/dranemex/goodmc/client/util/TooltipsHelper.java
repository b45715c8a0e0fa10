/*
 * Edits an item's tooltip lines in place. It matches lines case-insensitively against the
 * translated text of vanilla attribute and modifier keys, then removes or restyles them according
 * to config. It can also replace the attack-damage line with a strength percentage and turn blue
 * potion lines grey. The tooltip list passed in is changed directly, so the caller's list holds
 * the result.
 */
package com.dranemex.goodmc.client.util;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.common.util.CommonModHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public class TooltipsHelper {
    public static final String VANILLA_ATTACK_DAMAGE_KEY = Attributes.ATTACK_DAMAGE.value().getDescriptionId();
    public static final String VANILLA_ATTACK_SPEED_KEY = Attributes.ATTACK_SPEED.value().getDescriptionId();
    public static final String VANILLA_ITEM_MODIFIERS_MAINHAND = "item.modifiers.mainhand";
    public static final String VANILLA_ITEM_MODIFIERS_FEET = "item.modifiers.feet";
    public static final String VANILLA_ITEM_MODIFIERS_LEGS = "item.modifiers.legs";
    public static final String VANILLA_ITEM_MODIFIERS_CHEST = "item.modifiers.chest";
    public static final String VANILLA_ITEM_MODIFIERS_HEAD = "item.modifiers.head";
    public static final String VANILLA_ARMOR_TOUGHNESS_KEY = Attributes.ARMOR_TOUGHNESS.value().getDescriptionId();
    public static final String VANILLA_POTION_APPLIED_KEY = "potion.whenDrank";
    public List<Component> tooltip;
    public ItemStack stack;

    public TooltipsHelper(List<Component> tooltip, ItemStack stack) {
        this.tooltip = tooltip;
        this.stack = stack;
    }

    /**
     * A line is removed only when it contains the translated key text and its config option is on.
     * An immutable tooltip list throws UnsupportedOperationException, which is ignored, leaving
     * the list unchanged.
     */
    public void removeNecessaryLines() {
        try {
            tooltip.removeIf(line -> matching(line, VANILLA_ATTACK_SPEED_KEY) && Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.get());
            tooltip.removeIf(line -> matching(line, VANILLA_ARMOR_TOUGHNESS_KEY) && Config.MECHANICS.NO_ARMOR_TOUGHNESS.get());

            tooltip.removeIf(line -> matching(line, VANILLA_ITEM_MODIFIERS_MAINHAND) && Config.VISUALS.OLD_TOOLTIPS.get());
            tooltip.removeIf(line -> matching(line, VANILLA_ITEM_MODIFIERS_HEAD) && Config.VISUALS.OLD_TOOLTIPS.get());
            tooltip.removeIf(line -> matching(line, VANILLA_ITEM_MODIFIERS_CHEST) && Config.VISUALS.OLD_TOOLTIPS.get());
            tooltip.removeIf(line -> matching(line, VANILLA_ITEM_MODIFIERS_LEGS) && Config.VISUALS.OLD_TOOLTIPS.get());
            tooltip.removeIf(line -> matching(line, VANILLA_ITEM_MODIFIERS_FEET) && Config.VISUALS.OLD_TOOLTIPS.get());
        } catch (UnsupportedOperationException ignored) {
        }
    }

    private boolean matching(Component component, String key) {
        final String lineText = component.getString();
        final Component keyComponent = Component.translatable(key);

        // A substring test in the current language, so any line containing the attribute's name
        // matches, not just its label.
        return lineText.toLowerCase().contains(keyComponent.getString().toLowerCase());
    }

    /**
     * Returns the first line whose text contains the component's text, ignoring case, or -1 when
     * none does.
     */
    public int indexOf(Component component) {
        for (int i = 0; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);

            if (line.getString().toLowerCase().contains(component.getString().toLowerCase())) return i;
        }

        return -1;
    }

    /**
     * Set the attack damage that is shown in the tooltip. Nothing more.
     */
    public void applyStrengthDamage(int attackDamageIndex) {
        // A negative index, such as indexOf's -1, leaves the tooltip alone.
        if (attackDamageIndex <= -1) return;
        // The strength damage is truncated toward zero by the cast, for example 12.9 becomes 12.
        int damage = (int)CommonModHelper.getStrengthDamage(this.stack);

        if (Config.MECHANICS.OLD_STRENGTH.get()) {
            // The new line is built as "+N% " in blue (§9) followed by the translated
            // attack-damage label.
            tooltip.set(attackDamageIndex, Component.literal("§9+" + damage + "% ").append(Component.translatable(VANILLA_ATTACK_DAMAGE_KEY).withStyle(ChatFormatting.BLUE)));
        }
    }

    public void applyOldPotionColor() {
        for (int i = 0; i < tooltip.size(); i++) {
            var line = tooltip.get(i);

            // Lines are scanned only up to the line whose text contains the "when drank" label.
            if (matching(line, VANILLA_POTION_APPLIED_KEY)) break;

            if (TextColor.fromLegacyFormat(ChatFormatting.BLUE).equals(line.getStyle().getColor())) {
                // The line is rebuilt from its plain text, so any other styling on it is dropped
                // along with the blue.
                tooltip.set(i, Component.literal(line.getString()).withStyle(ChatFormatting.GRAY));
            }
        }
    }

    public String format(float damage, int max) {
        // Going through Float.toString keeps the short decimal form, avoiding the binary expansion
        // of the float.
        var bd = new BigDecimal(Float.toString(damage));
        bd = bd.setScale(max, RoundingMode.HALF_UP);

        // For example, 2.5f with max 2 gives "2.50", which is stripped to "2.5". 1.005f rounds
        // half up to "1.01", and 3.0f gives "3".
        return bd.stripTrailingZeros().toPlainString();
    }
}
