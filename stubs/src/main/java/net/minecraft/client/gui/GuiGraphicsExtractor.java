// Stand-in for Minecraft's GuiGraphicsExtractor: nothing is drawn. Text and blits are recorded so
// what a screen or overlay shows can be read back; a blit of a texture that is neither registered
// nor on the class path fails, as a missing texture would.
package net.minecraft.client.gui;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();
    public final List<Identifier> blits = new ArrayList<>();

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color, true);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void blit(Identifier texture, int x1, int y1, int x2, int y2, float u1, float u2, float v1, float v2) {
        record(texture);
    }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        record(texture);
    }

    private void record(Identifier texture) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.getTextureManager().getTexture(texture) == null) {
            try {
                minecraft.getResourceManager().open(texture).close();
            } catch (IOException e) {
                throw new UncheckedIOException("Missing texture " + texture, e);
            }
        }
        blits.add(texture);
    }
}
