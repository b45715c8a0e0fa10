// Stand-in for Minecraft's Registry: entries by id, both ways.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Identifier name;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();

    public Registry(Identifier name) {
        this.name = name;
    }

    /**
     * A repeated id or value silently replaces the old entry, while vanilla rejects it.
     */
    public Holder.Reference<T> register(Identifier id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(name, id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return holder;
    }

    public Identifier getKey(T value) {
        // An unregistered value throws NullPointerException here, while vanilla returns null.
        return byValue.get(value).key().location();
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        Holder.Reference<T> holder = byId.get(key.location());
        if (holder == null) throw new IllegalStateException("Missing registry entry " + key);
        return holder;
    }
}
