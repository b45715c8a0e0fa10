// Stand-in for Minecraft's Component: literal or translated text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class Component {
    private final String key;
    private final boolean translatable;

    private Component(String key, boolean translatable) {
        this.key = key;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public static Component empty() {
        return literal("");
    }

    public String getString() {
        return translatable ? Language.getInstance().getOrDefault(key) : key;
    }

    @Override
    public String toString() {
        return getString();
    }
}
