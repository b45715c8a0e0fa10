// Stand-in for Minecraft's RegistryAccess: looks up data-driven entries (enchantments) by key.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegistryAccess {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();

    public Holder<Enchantment> holderOrThrow(ResourceKey<Enchantment> key) {
        return BuiltInRegistries.ENCHANTMENT.getOrThrow(key);
    }
}
