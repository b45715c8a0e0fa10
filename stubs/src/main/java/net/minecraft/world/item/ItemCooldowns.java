// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ItemCooldowns {
    private final Map<Identifier, Integer> cooldowns = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) {
        // This keys on the item's registry id only, while Minecraft uses the cooldown group from
        // the item's use-cooldown component when one is set.
        return cooldowns.containsKey(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public void addCooldown(ItemStack stack, int ticks) {
        cooldowns.put(BuiltInRegistries.ITEM.getKey(stack.getItem()), ticks);
    }

    public void removeCooldown(Identifier group) {
        cooldowns.remove(group);
    }

    public void tick() {
        cooldowns.replaceAll((id, ticks) -> ticks - 1);
        cooldowns.values().removeIf(ticks -> ticks <= 0);
    }
}
