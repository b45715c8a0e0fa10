// Stand-in for Minecraft's ItemStack: an item, a count and components over the item's defaults.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class ItemStack implements DataComponentHolder {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        this.components = new HashMap<>(item.components);
    }

    @Override
    public Map<DataComponentType<?>, Object> getComponents() {
        return components;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return getItem().tags.contains(tag);
    }

    public ItemUseAnimation getUseAnimation() {
        return getItem().getUseAnimation(this);
    }

    public boolean isEnchanted() {
        return !getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();
    }

    /**
     * Only enchantments count here. Minecraft also honours the glint override component and items
     * that always shine.
     */
    public boolean hasFoil() {
        return isEnchanted();
    }

    /**
     * The stored value is returned as is, while Minecraft clamps it between zero and the maximum
     * damage.
     */
    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, damage);
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /**
     * Vanilla's lines: the name, a potion's effects and what they add, or the main-hand attack
     * damage and speed (each modifier plus the player's base) under "When in Main Hand:".
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable(getItem().getDescriptionId()));
        PotionContents potion = get(DataComponents.POTION_CONTENTS);
        if (potion != null) {
            for (MobEffectInstance effect : potion.getAllEffects())
                lines.add(Component.literal(effect.getEffect().key().location().getPath()).withStyle(ChatFormatting.BLUE));
            lines.add(Component.empty());
            lines.add(Component.translatable("potion.whenDrank").withStyle(ChatFormatting.DARK_PURPLE));
            for (MobEffectInstance effect : potion.getAllEffects())
                if (effect.getEffect().is(MobEffects.STRENGTH))
                    lines.add(Component.literal("+" + 3 * (effect.getAmplifier() + 1) + " ").append(Component.translatable(Attributes.ATTACK_DAMAGE.value().getDescriptionId())).withStyle(ChatFormatting.BLUE));
            return lines;
        }
        List<ItemAttributeModifiers.Entry> modifiers = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers();
        if (!modifiers.isEmpty()) {
            lines.add(Component.empty());
            lines.add(Component.translatable("item.modifiers.mainhand").withStyle(ChatFormatting.GRAY));
            // Every entry goes under the main-hand heading, whatever its slot group, so the
            // chestplate's armor would show there too. Minecraft groups tooltip lines by slot.
            for (ItemAttributeModifiers.Entry entry : modifiers) {
                double base = entry.attribute().value().defaultValue();
                if (entry.attribute() == Attributes.ATTACK_DAMAGE) base = 1;
                lines.add(Component.literal(" " + new java.text.DecimalFormat("#.##", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT)).format(base + entry.modifier().amount()) + " ")
                        .append(Component.translatable(entry.attribute().value().getDescriptionId())).withStyle(ChatFormatting.DARK_GREEN));
            }
        }
        return lines;
    }

    @Override
    public String toString() {
        return count + " " + net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(getItem());
    }
}
