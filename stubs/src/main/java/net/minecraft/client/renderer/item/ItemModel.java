// Stand-in for Minecraft's ItemModel: a resolved item model with its tint sources. Nothing is baked.
package net.minecraft.client.renderer.item;

import java.util.List;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.resources.Identifier;

public record ItemModel(Identifier id, boolean usesBlockLight, List<ItemTintSource> tints) {}
