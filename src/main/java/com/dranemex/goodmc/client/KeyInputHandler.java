/*
 * Declares the mod's key mappings in two handler groups, registers them with the game, and updates
 * per-key hold counters on every client tick. Callers look up a key by action name: clicked
 * consumes one queued press, down reads the live state, pressed reports a hold of at least ten
 * ticks, and shouldTrigger combines a click with a hold. tick must run every client tick for hold
 * detection to advance.
 */
package com.dranemex.goodmc.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

public class KeyInputHandler {

    /**
     * Both handlers bind their open action to F8, each under its own name (the game keeps one
     * mapping per name), so one keypress is seen by both.
     */
    public static AnimDebuggerHandler animDebug = new AnimDebuggerHandler();
    public static ModDebugMenuHandler debugMenuHandler = new ModDebugMenuHandler();

    public static void registerKeys(RegisterKeyMappingsEvent event) {
        animDebug.register(event);
        debugMenuHandler.register(event);
    }

    public static void tick(ClientTickEvent.Post event) {
        animDebug.tick();
        debugMenuHandler.tick();
    }

    /**
     * ticks counts consecutive held ticks up to a cap of 10; pressed caches the last result of
     * pressed().
     */
    private static class HeldKeyMapping extends KeyMapping {

        public int ticks = 0;
        public boolean pressed = false;

        public HeldKeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
            super(name, type, keyCode, category);
        }
    }

    public static class AnimDebuggerHandler extends GenericHandler {

        /**
         * These strings are both map keys and the suffix of each mapping's translation key.
         */
        public final String
                OPEN = "open",
                PRINT = "print",
                FORCE_RENDER = "force_render",
                INCREMENT = "increment",
                DECREMENT = "decrement",
                LOW_SENSITIVITY = "low_sensitivity",
                LOWER_SENSITIVITY = "lower_sensitivity",
                HIGH_SENSITIVITY = "high_sensitivity",
                CHANGE_TRANSFORM = "change_transform",
                CHANGE_CATEGORY_UP = "change_category_up",
                CHANGE_CATEGORY_DOWN = "change_category_down",
                CHANGE_AXIS_FORWARD = "change_axis_forward",
                CHANGE_AXIS_BACKWARD = "change_axis_backward";

        @Override
        public void init() {
            add(OPEN, GLFW.GLFW_KEY_F8);
            add(PRINT, GLFW.GLFW_KEY_P);
            add(FORCE_RENDER, GLFW.GLFW_KEY_SEMICOLON);
            add(INCREMENT, GLFW.GLFW_KEY_KP_ADD);
            add(DECREMENT, GLFW.GLFW_KEY_KP_SUBTRACT);
            add(LOW_SENSITIVITY, GLFW.GLFW_KEY_LEFT_CONTROL);
            add(LOWER_SENSITIVITY, GLFW.GLFW_KEY_RIGHT_CONTROL);
            add(HIGH_SENSITIVITY, GLFW.GLFW_KEY_H);
            add(CHANGE_TRANSFORM, GLFW.GLFW_KEY_KP_MULTIPLY);
            add(CHANGE_CATEGORY_UP, GLFW.GLFW_KEY_UP);
            add(CHANGE_CATEGORY_DOWN, GLFW.GLFW_KEY_DOWN);
            add(CHANGE_AXIS_FORWARD, GLFW.GLFW_KEY_RIGHT);
            add(CHANGE_AXIS_BACKWARD, GLFW.GLFW_KEY_LEFT);
        }
    }

    public static class ModDebugMenuHandler extends GenericHandler {

        public final String OPEN = "open_debug_menu";

        @Override
        public void init() {
            add(OPEN, GLFW.GLFW_KEY_F8);
        }
    }

    public abstract static class GenericHandler {

        /**
         * One category shared by every mapping from both handlers.
         */
        private static final KeyMapping.Category CATEGORY = new KeyMapping.Category(Identifier.fromNamespaceAndPath("goodmc", "keys"));

        /**
         * Keyed by action name; querying a name that was never added makes get return null and the
         * call throw NullPointerException.
         */
        private Map<String, HeldKeyMapping> mappings = new HashMap<>();

        public GenericHandler() {
            // mappings is already initialized when this runs, and the subclasses' name fields are
            // compile-time constants, so init can use them before the subclass constructor runs.
            init();
        }
        public abstract void init();
        public void register(RegisterKeyMappingsEvent event) {
            for (String name : mappings.keySet())
                event.register(mappings.get(name));
        }
        public void tick() {
            // Example: held for 12 ticks, ticks climbs to 10 and stays there; on the first
            // released tick it drops back to 0.
            for (String name : mappings.keySet()) {
                if (mappings.get(name).isDown() && mappings.get(name).ticks < 10) {
                    mappings.get(name).ticks++;
                } else if (!mappings.get(name).isDown()) {
                    mappings.get(name).ticks = 0;
                }
            }
        }
        public void add(String name, int key) {
            // Translation key is "key.goodmc." plus the action name, so action names must differ
            // across handlers.
            HeldKeyMapping mapping = new HeldKeyMapping("key.goodmc." + name, InputConstants.Type.KEYSYM, key, CATEGORY);
            mappings.put(name, mapping);
        }
        public boolean down(String name) {
            return this.mappings.get(name).isDown();
        }
        public boolean shouldTrigger(String name) {
            return pressed(name) || clicked(name);
        }
        public boolean pressed(String name) {
            // Becomes true once the key has been held ten ticks and stays true on each tick until
            // release.
            mappings.get(name).pressed = mappings.get(name).ticks >= 10;

            return mappings.get(name).pressed;
        }
        public boolean clicked(String name) {
            // consumeClick takes one queued press, so checking the same name twice in one tick
            // sees that press only once.
            return mappings.get(name).consumeClick();
        }
        public int mappingCount() {
            return mappings.size();
        }
    }
}
