/*
 * Checks that, with USE_ITEM_BLOCK_BREAK on, holding attack while eating an apple starts and keeps
 * breaking a stone block in front of the player, that reach depends on the game mode, and that
 * clicks while blocking with a sword start breaking the block. With the setting off the player
 * keeps eating and nothing is broken. Each test begins eating with both keys held, and release
 * undoes that and turns the setting back on.
 */
package com.dranemex.goodmc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.dranemex.goodmc.Config;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** Breaking blocks while using an item, through the mixed Minecraft.handleKeybinds. */
class BlockBreakTest {
    @TempDir
    static Path gameDir;
    static Launcher game;
    static Minecraft mc;
    /**
     * The stone the player targets from its start position, three blocks along z.
     */
    static final BlockPos STONE = new BlockPos(0, 1, 3);

    @BeforeAll
    static void start() {
        game = Launcher.start(gameDir);
        mc = game.minecraft;
        mc.level.setBlock(STONE, Blocks.STONE.defaultBlockState());
    }

    @BeforeEach
    void eat() {
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.APPLE));
        mc.options.keyUse.setDown(true);
        mc.player.startUsingItem(InteractionHand.MAIN_HAND);
        mc.options.keyAttack.setDown(true);
    }

    @AfterEach
    void release() {
        mc.options.keyUse.setDown(false);
        mc.options.keyAttack.setDown(false);
        mc.player.stopUsingItem();
        mc.gameMode.stopDestroyBlock();
        Config.MECHANICS.USE_ITEM_BLOCK_BREAK.set(true);
    }

    @Test
    void breaksWhileUsingItemsWithinReachAndClicksOnBlocksWhileBlocking() {
        game.tick(3);
        assertEquals(STONE, mc.gameMode.destroying);
        // The count after three ticks shows breaking carried on across ticks while the apple was
        // being eaten.
        assertEquals(2, mc.gameMode.destroyTicks, "breaking goes on while eating");

        mc.gameMode.stopDestroyBlock();
        mc.level.setBlock(STONE, Blocks.AIR.defaultBlockState());
        mc.level.setBlock(new BlockPos(0, 1, 5), Blocks.STONE.defaultBlockState());
        // With the player at z 0.3 the new stone at z 5 is 4.7 blocks away: out of survival reach
        // but within creative reach, so the same target is missed in survival and hit in creative.
        mc.player.setPos(0, 0, 0.3);
        game.tick(2);
        assertNull(mc.gameMode.destroying, "4.7 blocks is out of survival reach");
        mc.gameMode.setLocalMode(GameType.CREATIVE);
        game.tick(2);
        assertEquals(new BlockPos(0, 1, 5), mc.gameMode.destroying);
        mc.gameMode.setLocalMode(GameType.SURVIVAL);
        mc.level.setBlock(new BlockPos(0, 1, 5), Blocks.AIR.defaultBlockState());
        mc.level.setBlock(STONE, Blocks.STONE.defaultBlockState());
        // The block, the player's position and the game mode are put back so the blocking checks
        // below aim at STONE again.
        mc.player.setPos(0, 0, 0);

        mc.player.stopUsingItem();
        mc.options.keyAttack.setDown(false);
        // Use is still held from eat while the item use is stopped, so holding a sword now counts
        // as blocking.
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        // startedDestroying is read before each click; a rise afterwards shows the click started
        // breaking the block.
        int started = mc.gameMode.startedDestroying;
        KeyMapping.press(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        game.tick(1);
        assertTrue(mc.gameMode.startedDestroying > started, "a click in the first ticks of blocking attacks");
        assertEquals(InteractionHand.MAIN_HAND, mc.player.swingingArm);
        // The next click lands on the fifth tick of blocking: one tick above, three here, then the
        // tick with the click.
        game.tick(3);
        started = mc.gameMode.startedDestroying;
        KeyMapping.press(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        game.tick(1);
        KeyMapping.release(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        // Exactly one more start: a single click must not start breaking more than once.
        assertEquals(started + 1, mc.gameMode.startedDestroying, "one click on a block five ticks into blocking attacks it");
    }

    @Test
    void offLeavesVanillaNoBreakingWhileUsingItems() {
        Config.MECHANICS.USE_ITEM_BLOCK_BREAK.set(false);
        game.tick(3);
        assertNull(mc.gameMode.destroying);
        assertTrue(mc.player.isUsingItem());
    }
}
