/*
 * Turns an item's texture into a flat tinted overlay and keeps one GPU texture per item hash.
 * buildAndUpload computes the overlay on a background thread, then hands the finished image to the
 * client thread, which uploads it and registers it under goodmc:<hash>. processOldEnchantmentGlint
 * drives this for each rendered stack through ItemStates, and loads the item's texture only when
 * ItemStates reports that the stack newly shows foil. cleanup and clear unregister and close
 * textures; ItemStates calls them when entries expire or the level unloads.
 */
package com.dranemex.goodmc.client.graphics;

import com.mojang.blaze3d.platform.NativeImage;
import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.AnimationEngine;
import com.dranemex.goodmc.client.util.ColorHelper;
import com.dranemex.goodmc.client.util.GraphicsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class ModGraphics {

    private static int OVERLAY_COLOR = 0x29FFD0D0;

    /**
     * Strength seen on the previous call, used to spot changes to the option.
     */
    private static double previousGlintStrength = Minecraft.getInstance().options.glintStrength().get();
    public static final Map<Integer, DynamicTexture> texturesInGPU = new HashMap<>();

    public static void buildAndUpload(int itemHash, NativeImage image) {

        // The pixel loop runs on the common fork-join pool, off the render thread.
        CompletableFuture.runAsync(() -> {

            int[][] overlay = buildOverlay(image);
            // The item's texture is only read to build the overlay, so its memory is freed here.
            image.close();
            NativeImage overlayImage = toImage(overlay);

            // Texture creation, upload and registration are queued for the client's main thread
            // once the background work is done.
            Minecraft.getInstance().execute(() -> {
                DynamicTexture texture = new DynamicTexture(() -> "OverlayImage", overlayImage);
                texture.upload();

                Identifier id = Identifier.fromNamespaceAndPath("goodmc", Integer.toString(itemHash));

                Minecraft.getInstance().getTextureManager().register(id, texture);

                // The entry is added only after upload, so count() and oldest() do not see a
                // texture that is still being built.
                texturesInGPU.put(itemHash, texture);
            });
        });
    }

    /**
     * Releases and closes every uploaded texture, then forgets the map entries.
     */
    public static void clear() {
        // Keys are copied because cleanup removes entries from texturesInGPU during the loop.
        new ArrayList<>(texturesInGPU.keySet()).forEach(ModGraphics::cleanup);
        texturesInGPU.clear();
    }

    public static void cleanup(int itemHash) {
        // Removing the entry first makes a repeat call for the same hash return early.
        DynamicTexture texture = texturesInGPU.remove(itemHash);
        Identifier id = Identifier.fromNamespaceAndPath("goodmc", Integer.toString(itemHash));

        if (texture == null) {
            return;
        }

        Minecraft.getInstance().getTextureManager().release(id);
        texture.close();
    }

    public static int[][] buildOverlay(NativeImage image) {

        int width = image.getWidth();
        int height = image.getHeight();
        // Indexed [x][y], column first, matching the getPixel(i, j) and setPixel(i, j) calls.
        int[][] overlay = new int[width][height];

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int pixel = image.getPixel(i, j);

                if (!ColorHelper.isTransparent(pixel)) {
                    overlay[i][j] = getOverlayColor();
                } else {
                    overlay[i][j] = 0;
                }
            }
        }

        return overlay;
    }

    private static int getOverlayColor() {

        double glintStrength = Minecraft.getInstance().options.glintStrength().get();
        // Example: 0x29FFD0D0 gives alpha 0x29 (41); at glint strength 0.5 that truncates to 20,
        // giving 0x14FFD0D0. The strength is read while building, so each texture keeps the value
        // from that moment.
        int alpha = (OVERLAY_COLOR & 0xff000000) >> 24;
        alpha = (int) (alpha * glintStrength);

        int colorNoAlpha = OVERLAY_COLOR & 0x00ffffff;

        return (alpha << 24) + colorNoAlpha;
    }

    private static NativeImage toImage(int[][] overlay) {

        int width = overlay.length;
        // Height comes from the last column; buildOverlay allocates every column with the same
        // length.
        int height = overlay[width - 1].length;
        NativeImage image = new NativeImage(width, height, false);

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // The colour was built as ARGB, so it is written as ARGB.
                image.setPixel(i, j, overlay[i][j]);
            }
        }
        return image;
    }

    public static int count() {
        return texturesInGPU.size();
    }

    public static int oldest() {

        // Returns the hash that ItemStates picks only if that hash also has an uploaded texture,
        // otherwise -1.
        int oldestHash = ItemStates.oldestItem();

        for (int hash : texturesInGPU.keySet()) {
            if (hash == oldestHash) {
                return hash;
            }
        }

        return -1;
    }

    public static void processOldEnchantmentGlint(GuiGraphicsExtractor graphics, int x, int y, ItemStack stack) {

        if (stack.isEmpty()) {
            return;
        }

        int hash = GraphicsHelper.getItemHash(stack);

        // Must run before shouldUpdateGPU, which compares the state stored here with the one it
        // replaced.
        ItemStates.updateItem(stack);

        if (ItemStates.shouldUpdateGPU(stack)) {

            Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

            // Construct the texture path for the item
            Identifier textureId = Identifier.fromNamespaceAndPath(
                    itemId.getNamespace(),
                    "textures/item/" + itemId.getPath() + ".png"
            );

            // The path assumes textures/item/<path>.png in the item's namespace; items without
            // that file hit the IOException and get no overlay.
            try (InputStream inputStream = Minecraft.getInstance().getResourceManager().open(textureId)) {
                NativeImage texture = NativeImage.read(inputStream);
                // buildAndUpload closes the image after reading it; only the stream is closed
                // here.
                ModGraphics.buildAndUpload(hash, texture);
            } catch (IOException e) {
                // Failed to find texture file
            }
        }

        // Alert glint strength change
        double glintStrength = Minecraft.getInstance().options.glintStrength().get();
        if (glintStrength != previousGlintStrength) {
            previousGlintStrength = glintStrength;
            GraphicsHelper.update();
        }

        // Only the drawing depends on the config option; state tracking and uploads run either
        // way.
        if (Config.VISUALS.OLD_ENCHANTMENT_GLINT.get()) {
            AnimationEngine.drawEnchantmentGlint(graphics, stack, x, y);
        }
    }

}
