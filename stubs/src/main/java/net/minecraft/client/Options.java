// Stand-in for Minecraft's Options: the keys that handleKeybinds reads and the glint strength.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

/**
 * Unlike Minecraft's Options, which loads saved values from options.txt when built, this one reads
 * no file and only ever holds these defaults.
 */
public class Options {
    private static final KeyMapping.Category GAMEPLAY = new KeyMapping.Category(Identifier.withDefaultNamespace("gameplay"));
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, GAMEPLAY);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, GAMEPLAY);
    public final KeyMapping keyPickItem = new KeyMapping("key.pickItem", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_MIDDLE, GAMEPLAY);
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_F5, GAMEPLAY);
    public final KeyMapping keySmoothCamera = new KeyMapping("key.smoothCamera", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, GAMEPLAY);
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    public final KeyMapping keySocialInteractions = new KeyMapping("key.socialInteractions", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_P, GAMEPLAY);
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_E, GAMEPLAY);
    public final KeyMapping keyAdvancements = new KeyMapping("key.advancements", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_L, GAMEPLAY);
    public final KeyMapping keySwapOffhand = new KeyMapping("key.swapOffhand", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_F, GAMEPLAY);
    public final KeyMapping keyDrop = new KeyMapping("key.drop", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Q, GAMEPLAY);
    public final KeyMapping keyChat = new KeyMapping("key.chat", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_T, GAMEPLAY);
    public final KeyMapping keyCommand = new KeyMapping("key.command", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_SLASH, GAMEPLAY);

    {
        for (int i = 0; i < 9; i++)
            keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_1 + i, GAMEPLAY);
    }
    private final OptionInstance<Double> glintStrength = new OptionInstance<>(0.75);

    public OptionInstance<Double> glintStrength() {
        return glintStrength;
    }

    /** Writing options.txt is left out. */
    public void save() {
    }
}
