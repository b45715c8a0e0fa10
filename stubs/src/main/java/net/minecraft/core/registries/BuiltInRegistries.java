// Stand-in for Minecraft's built-in registries used by the mod.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;

public class BuiltInRegistries {
    /**
     * Each registry starts empty, unlike vanilla's, which bootstrap fills.
     */
    public static final Registry<Item> ITEM = new Registry<>(Identifier.withDefaultNamespace("item"));
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Identifier.withDefaultNamespace("mob_effect"));
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Identifier.withDefaultNamespace("attribute"));
    public static final Registry<Potion> POTION = new Registry<>(Identifier.withDefaultNamespace("potion"));
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Identifier.withDefaultNamespace("enchantment"));
}
