/*
 * Drives the debugger through key presses as the keyboard would give them, one tick per tap, and
 * reads the HUD text the game renders. It covers F8 opening and closing the debug and graphics
 * menus, the keypad and arrow keys that pick a transform, category and axis and change values by
 * steps chosen with modifier keys, printing the pose as code, and forcing renderers to hold a
 * swing midway. The debugger's state is static, so close shuts the menu and resets every transform
 * after each test.
 */
package com.dranemex.goodmc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.Launcher;
import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** The animation debugger and the graphics debug overlay, driven by keys as the keyboard gives them. */
class DebugMenusTest {
    @TempDir
    static Path gameDir;
    static Launcher game;

    @BeforeAll
    static void start() {
        game = Launcher.start(gameDir);
    }

    /**
     * The key is pressed for exactly one tick and then released, so it reads as a single tap.
     */
    static void tap(int key) {
        KeyMapping.press(key);
        game.tick(1);
        KeyMapping.release(key);
    }

    /**
     * The text lines the HUD draws this frame, as the graphics extractor collects them.
     */
    static List<String> hud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        game.minecraft.renderGui(graphics);
        return graphics.texts;
    }

    @AfterEach
    void close() {
        // F8 toggles, so it is tapped only while the menu is open; tapping while closed would
        // leave it open for the next test.
        if (Debugger.open()) tap(GLFW.GLFW_KEY_F8);
        Debugger.Transform.resetAll();
        Debugger.Transform.resetForceRenderers();
    }

    @Test
    void f8OpensBothMenusOnTheCrosshairLayer() {
        assertFalse(Debugger.open());
        assertTrue(hud().isEmpty());
        tap(GLFW.GLFW_KEY_F8);
        assertTrue(Debugger.open());
        List<String> lines = hud();
        assertTrue(lines.contains("--- DEBUG ---"));
        assertTrue(lines.contains("Transform: " + Debugger.current.name));
        for (String start : List.of("Number of items: ", "Number of textures in GPU: ", "Game time: ", "Oldest current item: ",
                "Oldest current texture in GPU: ", "FPS: ", "Used RAM: "))
            assertTrue(lines.stream().anyMatch(l -> l.startsWith(start)), start);
        assertFalse(lines.stream().anyMatch(l -> l.startsWith("Used VRAM")), "the software GL context has no NVX memory info");
        tap(GLFW.GLFW_KEY_F8);
        assertFalse(Debugger.open());
        assertTrue(hud().isEmpty());
    }

    @Test
    void keysEditTheTransformByTheChosenStep() {
        tap(GLFW.GLFW_KEY_F8);
        Debugger.Transform first = Debugger.current;
        // Stepping through as many transforms as the list holds must bring current back to where
        // it started.
        for (int i = 0; i < Debugger.Transform.transforms.size(); i++) tap(GLFW.GLFW_KEY_KP_MULTIPLY);
        assertEquals(first, Debugger.current, "the transforms wrap around");
        tap(GLFW.GLFW_KEY_KP_MULTIPLY);
        // One step past the starting transform must land on the one named First Person Animation.
        assertEquals("First Person Animation", Debugger.current.name);

        tap(GLFW.GLFW_KEY_KP_ADD);
        // The steps here work out as: plain add is +1 (0 to 1), left control with subtract is -0.1
        // (to 0.9), H with add is +10 (to 10.9), and right control with add is +0.001 (to 10.901).
        assertEquals(1, Debugger.current.translations[0]);
        KeyMapping.press(GLFW.GLFW_KEY_LEFT_CONTROL);
        tap(GLFW.GLFW_KEY_KP_SUBTRACT);
        KeyMapping.release(GLFW.GLFW_KEY_LEFT_CONTROL);
        assertEquals(0.9f, Debugger.current.translations[0], 1e-6);
        KeyMapping.press(GLFW.GLFW_KEY_H);
        tap(GLFW.GLFW_KEY_KP_ADD);
        KeyMapping.release(GLFW.GLFW_KEY_H);
        assertEquals(10.9f, Debugger.current.translations[0], 1e-5);
        KeyMapping.press(GLFW.GLFW_KEY_RIGHT_CONTROL);
        tap(GLFW.GLFW_KEY_KP_ADD);
        KeyMapping.release(GLFW.GLFW_KEY_RIGHT_CONTROL);
        assertEquals(10.901f, Debugger.current.translations[0], 1e-5);

        tap(GLFW.GLFW_KEY_UP);
        assertEquals(Debugger.Transform.categoryScales, Debugger.Transform.category, "up from translations wraps to scales");
        // Two steps down from scales pass translations and reach rotations, where the add below
        // changes the z rotation.
        tap(GLFW.GLFW_KEY_DOWN);
        tap(GLFW.GLFW_KEY_DOWN);
        tap(GLFW.GLFW_KEY_LEFT);
        assertEquals(Debugger.Transform.z, Debugger.Transform.axis, "left from x wraps to z");
        tap(GLFW.GLFW_KEY_KP_ADD);
        assertEquals(1, Debugger.current.rotations[2]);
        tap(GLFW.GLFW_KEY_RIGHT);
        // Right from z wraps to x, and up from rotations returns to translations, so both indices
        // end at 0.
        tap(GLFW.GLFW_KEY_UP);
        assertEquals(0, Debugger.Transform.axis);
        assertEquals(0, Debugger.Transform.category);

        // Holding right for 12 ticks must move the axis more than once; a single move would leave
        // it on 1.
        KeyMapping.press(GLFW.GLFW_KEY_RIGHT);
        game.tick(12);
        KeyMapping.release(GLFW.GLFW_KEY_RIGHT);
        assertTrue(Debugger.Transform.axis != 1, "a held axis key repeats after 10 ticks");
        // The axis is static and is set back here so the next test starts on x.
        Debugger.Transform.axis = 0;
    }

    @Test
    void printsThePoseCode() {
        tap(GLFW.GLFW_KEY_F8);
        tap(GLFW.GLFW_KEY_KP_ADD);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to capture what P prints, and restored in finally so
        // a failing tap cannot leave output redirected for later tests.
        System.setOut(new PrintStream(printed));
        try {
            tap(GLFW.GLFW_KEY_P);
        } finally {
            System.setOut(out);
        }
        // After one add the print starts with a translation of 1, 0, 0 and includes a scale of 1
        // on each axis, each value formatted to three decimals.
        assertTrue(printed.toString().startsWith(String.format("poseStack.translate(side * %.3f, %.3f, %.3f);", 1f, 0f, 0f)), printed.toString());
        assertTrue(printed.toString().contains(String.format("poseStack.scale(%.3fF, %.3fF, %.3fF);", 1f, 1f, 1f)));
    }

    @Test
    void forceRenderHoldsTheSwingMidway() {
        game.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_SWORD));
        game.minecraft.player.swingingArm = InteractionHand.MAIN_HAND;
        game.tick(10);
        game.minecraft.player.attackAnim = 0.5f;
        Matrix4f midSwing = AnimationEngineTest.firstPerson();
        game.minecraft.player.attackAnim = 0;
        Matrix4f still = AnimationEngineTest.firstPerson();
        tap(GLFW.GLFW_KEY_F8);
        // Semicolon toggles forcing: while forced, the first-person pose must match the one
        // captured at attackAnim 0.5 even though attackAnim is now 0, and a second tap returns it
        // to the still pose.
        tap(GLFW.GLFW_KEY_SEMICOLON);
        assertTrue(Debugger.current.forced());
        assertTrue(midSwing.equals(AnimationEngineTest.firstPerson(), 1e-5f));
        tap(GLFW.GLFW_KEY_SEMICOLON);
        assertTrue(still.equals(AnimationEngineTest.firstPerson(), 1e-5f));
    }
}
