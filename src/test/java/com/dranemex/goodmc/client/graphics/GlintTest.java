/*
 * Drives the old inventory glint end to end on a started game. Extracting a frame of a container
 * screen hands its enchanted stacks to ItemStates, a texture is built off the client thread and
 * lands in ModGraphics.texturesInGPU on a later tick, and later frames blit it as goodmc:<item
 * hash>. The maps and config values are shared static state, so a test that switches a setting off
 * turns it back on before it ends.
 */
package com.dranemex.goodmc.client.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.util.GraphicsHelper;
import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The old GUI glint: drawn over enchanted items in inventory slots, with its textures kept tidy. */
class GlintTest {
    /**
     * One game directory and one started game serve every test in the class; only the screen and
     * the sword are rebuilt per test.
     */
    @TempDir
    static Path gameDir;
    static Launcher game;
    AbstractContainerScreen inventory;
    ItemStack sword;

    @BeforeAll
    static void start() {
        game = Launcher.start(gameDir);
    }

    @BeforeEach
    void open() {
        sword = new ItemStack(Items.DIAMOND_SWORD);
        enchant(sword, true);
        // The screen type is abstract, so an empty anonymous subclass is used, and a new one per
        // test keeps slots and the carried stack from leaking between tests.
        inventory = new AbstractContainerScreen(Component.literal("inventory")) {};
        inventory.slots.add(new Slot(sword, 8, 8));
        game.minecraft.setScreenAndShow(inventory);
    }

    void enchant(ItemStack stack, boolean enchanted) {
        stack.set(DataComponents.ENCHANTMENTS, enchanted
                ? ItemEnchantments.EMPTY.with(game.minecraft.level.registryAccess().holderOrThrow(Enchantments.SHARPNESS), 1) : ItemEnchantments.EMPTY);
    }

    GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        inventory.extractRenderState(graphics, 0, 0, 0);
        return graphics;
    }

    /** The overlay is built off the client thread and registered on a later client tick. */
    void awaitTexture(int hash) throws InterruptedException {
        // Polls at most 200 times, sleeping 10 ms and ticking once each round, so it gives up
        // after about two seconds without failing; a texture that never arrived shows up in the
        // assertions that follow.
        for (int i = 0; i < 200 && !ModGraphics.texturesInGPU.containsKey(hash); i++) {
            Thread.sleep(10);
            game.tick(1);
        }
    }

    @Test
    void enchantedItemGetsItsOverlayDrawn() throws Exception {
        int hash = GraphicsHelper.getItemHash(sword);
        frame();
        awaitTexture(hash);
        DynamicTexture texture = ModGraphics.texturesInGPU.get(hash);
        // The decimal item hash is the path, so hash 12345 would give goodmc:12345.
        Identifier overlay = Identifier.fromNamespaceAndPath("goodmc", Integer.toString(hash));
        assertEquals(texture, game.minecraft.getTextureManager().getTexture(overlay));
        // The sword's pixel (0,0) is expected empty and (15,0) opaque, so the overlay must follow
        // the item's alpha rather than fill the whole square.
        assertEquals(0, texture.getPixels().getPixelABGR(0, 0), "transparent stays transparent");
        assertTrue(texture.getPixels().getPixelABGR(15, 0) != 0, "the opaque blade gets the overlay");
        assertTrue(frame().blits.contains(overlay));
        inventory.slots.clear();
        inventory.carried = sword;
        assertTrue(frame().blits.contains(overlay), "the stack on the cursor");

        // Turning the setting off must stop every overlay blit.
        Config.VISUALS.OLD_ENCHANTMENT_GLINT.set(false);
        assertTrue(frame().blits.isEmpty());
        Config.VISUALS.OLD_ENCHANTMENT_GLINT.set(true);
        inventory.carried = new ItemStack(Items.IRON_SWORD);
        assertTrue(frame().blits.isEmpty(), "a plain stack on the cursor");

        // Key hash + 1 keeps this upload apart from the sword's texture, and the cleanup call
        // removes it afterwards.
        NativeImage source = new NativeImage(1, 1, false);
        ModGraphics.buildAndUpload(hash + 1, source);
        awaitTexture(hash + 1);
        // Reading the 1x1 source after the upload must throw, so buildAndUpload closes the image
        // it is given.
        assertThrows(IllegalStateException.class, () -> source.getPixel(0, 0), "the item's texture is freed once read");
        ModGraphics.cleanup(hash + 1);
    }

    @Test
    void unenchantedItemBuildsNothing() {
        // With the enchantments cleared before the first frame, two ticks give any queued build
        // time to appear, and none may.
        enchant(sword, false);
        frame();
        game.tick(2);
        assertFalse(ItemStates.items.containsKey(GraphicsHelper.getItemHash(sword)));
        assertFalse(ModGraphics.texturesInGPU.containsKey(GraphicsHelper.getItemHash(sword)));
    }

    @Test
    void stateChangeRule() {
        ItemStack stack = new ItemStack(Items.IRON_SWORD);
        enchant(stack, true);
        // The first update counts as a change, an unchanged repeat does not, and only a change
        // that leaves the stack enchanted asks for a GPU upload.
        ItemStates.updateItem(stack);
        assertTrue(ItemStates.changedState(stack), "first sighting");
        assertTrue(ItemStates.shouldUpdateGPU(stack));
        ItemStates.updateItem(stack);
        assertFalse(ItemStates.shouldUpdateGPU(stack), "seen again, unchanged");
        enchant(stack, false);
        ItemStates.updateItem(stack);
        assertTrue(ItemStates.changedState(stack));
        assertFalse(ItemStates.shouldUpdateGPU(stack), "a change to unenchanted builds nothing");
        enchant(stack, true);
        ItemStates.updateItem(stack);
        assertTrue(ItemStates.shouldUpdateGPU(stack));
    }

    @Test
    void cleanupAfterMoreThanHundredTicksAndWithoutLevel() throws Exception {
        int hash = GraphicsHelper.getItemHash(sword);
        frame();
        awaitTexture(hash);
        DynamicTexture texture = ModGraphics.texturesInGPU.get(hash);
        long seen = ItemStates.oldestAge();
        // Ticks until the game time reaches the oldest recorded age plus 100, so seen at 40 with
        // the time at 45 gives 95 ticks; exactly 100 unseen ticks must not remove the entry.
        game.tick((int) (seen + 100 - game.minecraft.level.getGameTime()));
        assertTrue(ItemStates.items.containsKey(hash), "100 ticks unseen are kept");
        // One more tick crosses the limit and must drop the state, the map entry and the texture
        // manager entry, and close the texture.
        game.tick(1);
        assertFalse(ItemStates.items.containsKey(hash));
        assertFalse(ModGraphics.texturesInGPU.containsKey(hash));
        assertNull(game.minecraft.getTextureManager().getTexture(Identifier.fromNamespaceAndPath("goodmc", Integer.toString(hash))));
        assertTrue(texture.isClosed());

        ItemStates.updateItem(sword);
        var level = game.minecraft.level;
        // Without a level, one client tick must clear every item state; the level is put back for
        // later tests.
        game.minecraft.level = null;
        game.minecraft.tick();
        assertEquals(0, ItemStates.count());
        game.minecraft.level = level;
    }

    @Test
    void optionsSaveAndGlintStrengthBumpTheTextureVersion() {
        int version = GraphicsHelper.textureVersion;
        // Saving options bumps the version once, a new glint strength is noticed on the next
        // frame, and a frame with no change leaves it alone.
        game.minecraft.options.save();
        assertEquals(version + 1, GraphicsHelper.textureVersion);
        game.minecraft.options.glintStrength().set(0.25);
        frame();
        assertEquals(version + 2, GraphicsHelper.textureVersion);
        frame();
        assertEquals(version + 2, GraphicsHelper.textureVersion);
    }
}
