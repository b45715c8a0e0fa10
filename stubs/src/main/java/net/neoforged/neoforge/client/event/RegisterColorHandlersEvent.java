// Stand-in for NeoForge's colour handler registration events (mod bus).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.MapCodec;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class ItemTintSources extends RegisterColorHandlersEvent {
        private final Map<Identifier, MapCodec<? extends ItemTintSource>> sources = new LinkedHashMap<>();

        public void register(Identifier id, MapCodec<? extends ItemTintSource> codec) {
            sources.put(id, codec);
            net.minecraft.client.color.item.ItemTintSources.ID_MAPPER.put(id, codec);
        }

        public Map<Identifier, MapCodec<? extends ItemTintSource>> getSources() {
            return sources;
        }
    }
}
