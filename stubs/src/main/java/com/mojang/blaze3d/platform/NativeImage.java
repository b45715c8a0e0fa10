// Stand-in for Mojang's NativeImage: the pixels are kept on the heap; read decodes PNG through ImageIO.
// As in the game, a closed image has no pixels left and reading or writing one throws.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] abgr;

    /**
     * clear is ignored here, since a new Java array is always zero-filled; the game leaves
     * uncleared memory unset.
     */
    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        this.abgr = new int[width * height];
    }

    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Not an image");
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                result.setPixel(x, y, image.getRGB(x, y));
        return result;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** ARGB. */
    public int getPixel(int x, int y) {
        int c = getPixelABGR(x, y);
        return (c & 0xFF00FF00) | (c & 0xFF) << 16 | (c >> 16 & 0xFF);
    }

    public void setPixel(int x, int y, int argb) {
        setPixelABGR(x, y, (argb & 0xFF00FF00) | (argb & 0xFF) << 16 | (argb >> 16 & 0xFF));
    }

    /**
     * There is no bounds check here, so an x past the width reads into the next row; the game
     * throws instead.
     */
    public int getPixelABGR(int x, int y) {
        return allocated()[x + y * width];
    }

    public void setPixelABGR(int x, int y, int color) {
        allocated()[x + y * width] = color;
    }

    private int[] allocated() {
        if (abgr == null) throw new IllegalStateException("Image is not allocated.");
        return abgr;
    }

    @Override
    public void close() {
        abgr = null;
    }
}
