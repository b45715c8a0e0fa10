/*
 * Rewrites an item's tooltip after vanilla has built it. TooltipsHelper wraps the returned list
 * and the stack, removeNecessaryLines trims it, and the attack damage and attack speed lines are
 * then found by their translation keys. Potions and tipped arrows can get strength damage and,
 * under OLD_TOOLTIPS, old potion colouring. For other items, OLD_TOOLTIPS on rewrites both lines
 * as blue "+value" entries, and off rewrites only the damage line in dark green. The helper's list
 * is returned in place of vanilla's.
 */
package com.dranemex.goodmc.mixin.client;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.util.TooltipsHelper;
import com.dranemex.goodmc.common.DamageCalculator;
import com.dranemex.goodmc.common.util.CommonModHelper;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public class TooltipsMixin {
	@Inject(method = "getTooltipLines", at = @At("RETURN"), cancellable = true)
	private void renderOldTooltips(Item.TooltipContext context, Player player, TooltipFlag flag,
	                               CallbackInfoReturnable<List<Component>> cir) {
		List<Component> tooltip = cir.getReturnValue();
		ItemStack stack = (ItemStack) (Object) this;
		TooltipsHelper helper = new TooltipsHelper(tooltip, stack);
		helper.removeNecessaryLines();
		Component attackSpeedComponent = Component.translatable(TooltipsHelper.VANILLA_ATTACK_SPEED_KEY);
		Component attackDamageComponent = Component.translatable(TooltipsHelper.VANILLA_ATTACK_DAMAGE_KEY);
		// The indexes are looked up after removeNecessaryLines, so they point into the trimmed
		// list. A value of -1 means the line is absent.
		int attackSpeedIndex = helper.indexOf(attackSpeedComponent);
		int attackDamageIndex = helper.indexOf(attackDamageComponent);
		if (CommonModHelper.isPotion(helper.stack) || stack.is(Items.TIPPED_ARROW)) {
			if (CommonModHelper.isStrength(helper.stack))
				helper.applyStrengthDamage(attackDamageIndex);
			if (Config.VISUALS.OLD_TOOLTIPS.get()) {
				helper.applyOldPotionColor();
			}
		} else {
			if (Config.VISUALS.OLD_TOOLTIPS.get()) {
				if (attackDamageIndex > -1)
				{
					// The old style shows total damage from DamageCalculator.totalDamageOf. The
					// other branch shows DamageCalculator.damageOf instead.
					float damage = DamageCalculator.totalDamageOf(helper.stack);
					String attackDamage = helper.format(damage, 3);
					// The new line is written at the same index as the one it replaces, so line
					// order is kept. The "§9" code and the BLUE style both colour it blue.
					helper.tooltip.set(attackDamageIndex, Component.literal("§9+" + attackDamage + " ").append(Component.translatable(TooltipsHelper.VANILLA_ATTACK_DAMAGE_KEY)).withStyle(ChatFormatting.BLUE));
				}
				if (attackSpeedIndex > -1)
				{
					float speed = CommonModHelper.attackSpeedOf(helper.stack);
					String attackSpeed = helper.format(speed, 3);
					helper.tooltip.set(attackSpeedIndex, Component.literal("§9+" + attackSpeed + " ").append(Component.translatable(TooltipsHelper.VANILLA_ATTACK_SPEED_KEY)).withStyle(ChatFormatting.BLUE));
				}
			} else {
				// With old tooltips off, only the damage line is replaced; the attack speed line
				// stays as vanilla wrote it. The leading space and the "§2" dark-green code follow
				// vanilla's main-hand attribute layout.
				if (attackDamageIndex > -1) {
					float damage = DamageCalculator.damageOf(helper.stack);
					String attackDamage = helper.format(damage, 3);
					helper.tooltip.set(attackDamageIndex, Component.literal(" §2" + attackDamage + " ").append(Component.translatable(TooltipsHelper.VANILLA_ATTACK_DAMAGE_KEY)).withStyle(ChatFormatting.DARK_GREEN));
				}
			}
		}
		// Setting the return value makes every caller of getTooltipLines receive the edited list.
		cir.setReturnValue(helper.tooltip);
	}
}
