/*
 * A minimal resource pack that answers for exactly one location, the vanilla enchantment glint
 * texture, and serves the texture at the same path under the goodmc namespace in its place. Every
 * other location is reported as not present and yields a null stream. It supplies no metadata and
 * no pack image.
 */
package com.dranemex.goodmc;

import com.google.common.collect.ImmutableSet;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.resources.data.IMetadataSection;
import net.minecraft.client.resources.data.MetadataSerializer;
import net.minecraft.util.ResourceLocation;

public class ResourcePackReverter implements IResourcePack {

    private static final ResourceLocation VANILLA_GLINT = new ResourceLocation("textures/misc/enchanted_item_glint.png");
    /**
     * The nested lookup of this location cannot come back to this pack, because its domain is
     * goodmc and only VANILLA_GLINT is reported as present.
     */
    private static final ResourceLocation OLD_GLINT = new ResourceLocation("goodmc", "textures/misc/enchanted_item_glint.png");

    @Override
    public InputStream func_110590_a(ResourceLocation location) throws IOException {
        if (location.equals(VANILLA_GLINT)) // only the vanilla glint texture is replaced
            return Minecraft.func_71410_x().func_110442_L().func_110536_a(OLD_GLINT).func_110527_b(); // serve the mod's old glint texture instead
        else
            return null; // not the glint texture, leave it to other packs
    }

    @Override
    public boolean func_110589_b(ResourceLocation location) {
        return location.equals(VANILLA_GLINT); // overrides the system if it's this texture
    }

    @Override
    public Set<String> func_110587_b() {
        // VANILLA_GLINT was built without a namespace, so it falls in minecraft, the only domain
        // listed here.
        return ImmutableSet.of("minecraft");
    }

    @Nullable
    @Override
    public <T extends IMetadataSection> T func_135058_a(MetadataSerializer metadataSerializer, String metadataSectionName) throws IOException {
        return null;
    }

    @Override
    public BufferedImage func_110586_a() throws IOException {
        return null;
    }

    @Override
    public String func_130077_b() {
        return "Classic Glint Injector";
    }
}
