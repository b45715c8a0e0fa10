// Stand-in for Minecraft's GuiGraphicsExtractor: nothing is drawn; text calls are recorded so
// what a screen or overlay shows can be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
    }
}
