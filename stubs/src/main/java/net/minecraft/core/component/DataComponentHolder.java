// Stand-in for Minecraft's DataComponentHolder: every component lookup of an item stack goes through get.
package net.minecraft.core.component;

import java.util.Map;

public interface DataComponentHolder {
    Map<DataComponentType<?>, Object> getComponents();

    @SuppressWarnings("unchecked")
    default <T> T get(DataComponentType<? extends T> type) {
        return (T) getComponents().get(type);
    }

    default <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }
}
