// Stand-in for Minecraft's enchantment keys; the entries live in BuiltInRegistries.ENCHANTMENT.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Enchantments {
    public static final ResourceKey<Enchantment> SHARPNESS = register("sharpness");
    public static final ResourceKey<Enchantment> SWEEPING_EDGE = register("sweeping_edge");
    public static final ResourceKey<Enchantment> PROTECTION = register("protection");

    private static ResourceKey<Enchantment> register(String name) {
        // In Minecraft, enchantments come from data packs. Here they sit in a built-in registry.
        return BuiltInRegistries.ENCHANTMENT.register(Identifier.withDefaultNamespace(name), new Enchantment(name)).key();
    }
}
