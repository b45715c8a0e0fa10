// Stand-in for Minecraft's ConsumeEffect: what eating an item does.
package net.minecraft.world.item.consume_effects;

public interface ConsumeEffect {
}
