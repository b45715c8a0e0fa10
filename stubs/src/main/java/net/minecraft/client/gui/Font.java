// Stand-in for Minecraft's Font: fixed-width text measure.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        // Every character counts six, unlike the game's per-glyph widths.
        return text.length() * 6;
    }

    public int width(net.minecraft.network.chat.Component text) {
        return width(text.getString());
    }
}
