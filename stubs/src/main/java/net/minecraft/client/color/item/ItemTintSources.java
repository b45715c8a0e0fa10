// Stand-in for Minecraft's registry of item tint source types, keyed by the "type" in model JSON.
package net.minecraft.client.color.item;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.MapCodec;
import net.minecraft.resources.Identifier;

public class ItemTintSources {
    public static final Map<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER = new LinkedHashMap<>();
}
