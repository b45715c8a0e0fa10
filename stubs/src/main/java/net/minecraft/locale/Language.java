// Stand-in for Minecraft's Language: en_us translations of vanilla (the stand-in's own file) and of
// each mod that META-INF/neoforge.mods.toml names, read from assets/<namespace>/lang/en_us.json.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.neoforged.fml.loading.ModsToml;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /**
     * Only en_us is read, whatever language is selected, and a later namespace overwrites an
     * earlier one's keys.
     */
    private Language() {
        List<String> namespaces = new ArrayList<>(List.of("minecraft"));
        namespaces.addAll(ModsToml.read().modIds());
        for (String namespace : namespaces) {
            var in = ClassLoader.getSystemClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
            if (in == null) continue;
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                entries.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }
}
