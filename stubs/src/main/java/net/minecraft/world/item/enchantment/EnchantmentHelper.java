// Stand-in for Minecraft's EnchantmentHelper: enchantment levels and protection points.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
    }

    /** Protection gives one point per level on each armor piece. */
    public static float getDamageProtection(ServerLevel level, LivingEntity entity, DamageSource source) {
        // Ignores the source and every enchantment but Protection, unlike Minecraft.
        float points = 0;
        for (ItemStack armor : entity.getArmorSlots())
            points += getItemEnchantmentLevel(level.registryAccess().holderOrThrow(Enchantments.PROTECTION), armor);
        return points;
    }
}
