// Stand-in for NeoForge's ModConfigSpec: typed values defined by a builder, stored in a night-config
// TOML document that the host loads; values read before loading throw, as NeoForge's do.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import net.minecraft.server.MinecraftServer;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;
    private CommentedConfig syncedCopy;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        for (ConfigValue<?> value : values) value.spec = this;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public boolean isLoaded() {
        return config != null;
    }

    /** Takes the loaded document, putting back the default of every missing or invalid entry. */
    public void acceptConfig(CommentedConfig config) {
        this.config = config;
        if (config == null) return;
        for (ConfigValue<?> value : values) {
            Object stored = config.get(value.path);
            if (stored == null || !value.validator.test(stored)) config.set(value.path, mutable(value.defaultValue));
            config.setComment(value.path, value.comment);
        }
    }

    /**
     * A client on a remote server gets its own copy of the server's values at login, as NeoForge
     * syncs them; from then on only code on the server thread reads the server's document.
     */
    public void syncToRemoteClient() {
        syncedCopy = CommentedConfig.inMemory();
        for (ConfigValue<?> value : values) syncedCopy.set(value.path, mutable(config.get(value.path)));
    }

    private CommentedConfig current() {
        return syncedCopy != null && !MinecraftServer.onServerThread() ? syncedCopy : config;
    }

    private static Object mutable(Object value) {
        return value instanceof List<?> list ? new ArrayList<>(list) : value;
    }

    /** Writes the file; a remote client's synced copy has none. */
    public void save() {
        if (current() instanceof FileConfig file) file.save();
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String name) {
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            Predicate<Object> validator = o -> o instanceof List<?> list && list.stream().allMatch(elementValidator);
            return add(new ConfigValue<List<? extends T>>(path(name), defaultValue, validator, comment));
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(name);
            return path;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(new ArrayList<>(values));
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final String comment;
        private ModConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> validator, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.comment = comment;
        }

        public List<String> getPath() {
            return path;
        }

        public T getDefault() {
            return defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            if (!spec.isLoaded()) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            // Reads the document on every call, unlike NeoForge, which caches the value after the
            // first read.
            return (T) spec.current().get(path);
        }

        public void set(T value) {
            if (!spec.isLoaded()) throw new IllegalStateException("Cannot set config value before config is loaded: " + path);
            spec.current().set(path, value);
        }

        public void save() {
            spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, o -> o instanceof Boolean, comment);
        }
    }
}
