// Stand-in host: reads META-INF/neoforge.mods.toml from the class path.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

public record ModsToml(URL location, List<String> modIds, List<String> mixinConfigs) {
    public static final String PATH = "META-INF/neoforge.mods.toml";

    public static ModsToml read() {
        // Only the first copy of the file on the class path is read, while NeoForge reads the file
        // of each mod it finds.
        URL url = ClassLoader.getSystemClassLoader().getResource(PATH);
        if (url == null) throw new IllegalStateException("No " + PATH + " on the class path");
        try (InputStream in = url.openStream()) {
            Config toml = new TomlParser().parse(in);
            List<String> mods = new ArrayList<>();
            List<String> mixins = new ArrayList<>();
            for (UnmodifiableConfig mod : toml.<List<UnmodifiableConfig>>getOrElse("mods", List.of())) mods.add(mod.get("modId"));
            for (UnmodifiableConfig mixin : toml.<List<UnmodifiableConfig>>getOrElse("mixins", List.of())) mixins.add(mixin.get("config"));
            return new ModsToml(url, mods, mixins);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
