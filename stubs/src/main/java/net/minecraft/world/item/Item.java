// Stand-in for Minecraft's Item: default components, tags and use animation.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;

public class Item {
    final Map<DataComponentType<?>, Object> components;
    final Set<TagKey<Item>> tags;
    private final ItemUseAnimation useAnimation;

    public Item(Properties properties) {
        this.components = properties.components;
        this.tags = properties.tags;
        this.useAnimation = properties.useAnimation;
    }

    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return useAnimation;
    }

    /** Vanilla's bar colour: the hue runs from green at full durability to red. */
    public int getBarColor(ItemStack stack) {
        float left = Math.max(0.0F, (stack.getMaxDamage() - stack.getDamageValue()) / (float) stack.getMaxDamage());
        return java.awt.Color.HSBtoRGB(left / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    public String getDescriptionId() {
        net.minecraft.resources.Identifier id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public record TooltipContext() {}

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new HashMap<>();
        final Set<TagKey<Item>> tags = new HashSet<>();
        ItemUseAnimation useAnimation = ItemUseAnimation.NONE;

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        @SafeVarargs
        public final Properties tags(TagKey<Item>... tags) {
            // In Minecraft, item tags come from data packs, not from Item.Properties. Here they
            // are fixed when the item is built.
            this.tags.addAll(Set.of(tags));
            return this;
        }

        public Properties useAnimation(ItemUseAnimation animation) {
            useAnimation = animation;
            return this;
        }
    }
}
