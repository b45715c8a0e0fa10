/*
 * Rewrites the list returned by getTooltip on class_1799 in place. It first drops attack-speed and
 * armor-toughness lines when their config flags are on. It then locates lines by comparing
 * lower-cased strings with text built from vanilla keys. Potion-like stacks can get a percentage
 * strength line and, with old tooltips on, recoloured lines up to the when-drank line. Other
 * stacks lose the slot header lines and get attack damage and speed values recomputed by
 * CommonModHelper and formatted to at most three decimals.
 */
package com.dranemex.goodmc.mixins.client;

import com.dranemex.goodmc.config.Config;
import com.dranemex.goodmc.util.CommonModHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_5251;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1799.class)
public class TooltipMixin {

	@Unique
	private static final String GOODMC$ATTACK_DAMAGE_KEY = "tooltip.goodmc.attack_damage";
	@Unique
	private static final String GOODMC$ATTACK_SPEED_KEY = "tooltip.goodmc.attack_speed";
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

	@Inject(
			method = "getTooltip",
			at = @At("RETURN")
	)
	private void modifyTooltips(class_1657 player, class_1836 context, CallbackInfoReturnable<List<class_2561>> cir) {
		// This is the list getTooltip hands back, so every set and remove below changes what the
		// caller receives.
		List<class_2561> tooltip = cir.getReturnValue();
		// The double cast lets the mixin class treat itself as the target class at runtime, which
		// a direct cast would not compile.
		class_1799 stack = (class_1799) (Object) this;

		// Removal runs before the index lookups, so all indices below refer to the already
		// shortened list.
		removeNecessaryValues(tooltip);

		// Each lookup yields the first containing line's index, or -1 when no line contains that
		// text.
		int attackDamageIndex = indexOf(class_2561.method_43471(GOODMC$VANILLA_ATTACK_DAMAGE_KEY), tooltip);
		int attackSpeedIndex = indexOf(class_2561.method_43471(GOODMC$VANILLA_ATTACK_SPEED_KEY), tooltip);
		int whenIndex = indexOf(class_2561.method_43471(GOODMC$VANILLA_ITEM_MODIFIERS_MAINHAND), tooltip);
		int headIndex = indexOf(class_2561.method_43471(GOODMC$VANILLA_ITEM_MODIFIERS_HEAD), tooltip);
		int chestIndex = indexOf(class_2561.method_43471(GOODMC$VANILLA_ITEM_MODIFIERS_CHEST), tooltip);
		int legsIndex = indexOf(class_2561.method_43471(GOODMC$VANILLA_ITEM_MODIFIERS_LEGS), tooltip);
		int feetIndex = indexOf(class_2561.method_43471(GOODMC$VANILLA_ITEM_MODIFIERS_FEET), tooltip);

		if (CommonModHelper.isPotion(stack) || stack.method_31574(class_1802.field_8087)) {
			if (CommonModHelper.isStrength(stack) && Config.MECHANICS.OLD_STRENGTH.get()) {
				// Example: a strength damage of 0.5 gives 50; the int cast truncates, so 0.125
				// gives 12.
				int damage = (int) (CommonModHelper.getStrengthDamage(stack) * 100f);
				if (attackDamageIndex > -1) {
					tooltip.set(attackDamageIndex, class_2561.method_43470("\u00A79+" + damage + "% ").method_10852(
							class_2561.method_43471(GOODMC$VANILLA_ATTACK_DAMAGE_KEY).method_27692(class_124.field_1078)));
				}

			}

			if (Config.VISUALS.OLD_TOOLTIPS.get()) {
				// The scan stops at the first line containing the when-drank text, so lines from
				// there on keep their styling.
				for (int i = 0; i < tooltip.size(); i++) {
					class_2561 current = tooltip.get(i);
					if (matching(current, GOODMC$VANILLA_POTION_APPLIED_KEY)) {
						break;
					}

					// Only lines whose style colour equals the colour made from field_1078 are
					// rebuilt from their plain string with field_1080, which drops any other
					// styling on them.
					if (class_5251.method_27718(class_124.field_1078).equals(current.method_10866().method_10973())) {
						tooltip.set(i, class_2561.method_43470(current.getString()).method_27692(class_124.field_1080));
					}
				}
			}
		} else {
			if (Config.VISUALS.OLD_TOOLTIPS.get()) {
				// Removing the mainhand header shifts later lines up by one, hence the decrements;
				// an index of -1 becomes -2 and still fails its check below.
				if (whenIndex > -1) {
					tooltip.remove(tooltip.get(whenIndex));
					attackSpeedIndex--;
					attackDamageIndex--;
				}

				if (headIndex > -1) {
					// remove(Object) deletes the first line equal to the one fetched at that
					// index.
					tooltip.remove(tooltip.get(headIndex));
				}

				if (chestIndex > -1) {
					tooltip.remove(tooltip.get(chestIndex));
				}

				if (legsIndex > -1) {
					tooltip.remove(tooltip.get(legsIndex));
				}

				if (feetIndex > -1) {
					tooltip.remove(tooltip.get(feetIndex));
				}

				if (attackDamageIndex > -1) {
					// Example: a damage of 7.0 is shown as "7", and 2.5 as "2.5".
					float damage = CommonModHelper.damageOf(stack);
					String attackDamage = format(damage, 3);
					tooltip.set(attackDamageIndex, class_2561.method_43470("\u00A79+" + attackDamage + " ")
							.method_10852(class_2561.method_43471(GOODMC$VANILLA_ATTACK_DAMAGE_KEY)
									.method_27692(class_124.field_1078)));
				}
				if (attackSpeedIndex > -1) {
					// Rounds to two decimals first: 1.6f times 100 rounds to 160, and dividing by
					// 100 gives 1.6, which format prints as "1.6".
					float speed = Math.round(CommonModHelper.attackSpeedOf(stack) * 100f) / 100f;
					String attackSpeed = format(speed, 3);
					tooltip.set(attackSpeedIndex, class_2561.method_43470("\u00A79+" + attackSpeed + " ")
							.method_10852(class_2561.method_43471(GOODMC$VANILLA_ATTACK_SPEED_KEY)
									.method_27692(class_124.field_1078)));
				}

			} else if (attackDamageIndex > -1) {
				// With old tooltips off, only the damage line changes, getting a leading space, a
				// different colour prefix and field_1077 styling on the name.
				float damage = CommonModHelper.damageOf(stack);
				String attackDamage = format(damage, 3);
				tooltip.set(attackDamageIndex,
						class_2561.method_43470(" " + "\u00A72" + attackDamage + " ").method_10852(
								class_2561.method_43471(GOODMC$VANILLA_ATTACK_DAMAGE_KEY).method_27692(class_124.field_1077)));
			}
		}
	}

	/**
	 * Float.toString gives the float's shortest decimal form, so HALF_UP at scale max rounds that
	 * form, e.g. 1.23456 becomes 1.235; toPlainString keeps 100.0, stripped to 1E+2, printed as
	 * "100".
	 */
	private String format(float value, int max) {
		BigDecimal bd = new BigDecimal(Float.toString(value));
		bd = bd.setScale(max, RoundingMode.HALF_UP);
		return bd.stripTrailingZeros().toPlainString();

	}

	/**
	 * list utils
	 */

	private void removeNecessaryValues(List<class_2561> tooltip) {
		// Each predicate also reads its config flag, so with the flag off nothing is removed; any
		// line containing the text is dropped, not just an exact match.
		tooltip.removeIf(line -> matching(line, GOODMC$VANILLA_ATTACK_SPEED_KEY)
				&& Config.MECHANICS.DISABLE_ATTACK_COOLDOWN.get());
		tooltip.removeIf(line -> matching(line, GOODMC$VANILLA_ARMOR_TOUGHNESS_KEY)
				&& Config.MECHANICS.NO_ARMOR_TOUGHNESS.get());
	}

	/**
	 * A line matches when its string contains the key text's string anywhere, ignoring case, so
	 * lines with a value or other text around the name also match.
	 */
	private boolean matching(class_2561 text, String key) {
		class_2561 keyText = class_2561.method_43471(key);
		return text.getString().toLowerCase().contains(keyText.getString().toLowerCase());
	}

	/**
	 * Lines are scanned in order, so the result is the first containing line's position, or -1
	 * when none matches.
	 */
	private int indexOf(class_2561 line, List<class_2561> tooltip) {
		for (class_2561 text : tooltip) {
			if (text.getString().toLowerCase().contains(line.getString().toLowerCase())) {
				return tooltip.indexOf(text);
			}
		}
		return -1;
	}

}
