// Stand-in for Minecraft's (mutable) Component: literal or translated text, appended parts and a colour.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String key;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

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

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * The style is replaced with just this colour, while vanilla merges the format into the
     * existing style.
     */
    public Component withStyle(ChatFormatting format) {
        style = new Style(TextColor.fromLegacyFormat(format));
        return this;
    }

    public Component withStyle(java.util.function.UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public Component copy() {
        Component copy = new Component(key, translatable);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    public Style getStyle() {
        return style;
    }

    public String getString() {
        StringBuilder text = new StringBuilder(translatable ? Language.getInstance().getOrDefault(key) : key);
        for (Component sibling : siblings) text.append(sibling.getString());
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
