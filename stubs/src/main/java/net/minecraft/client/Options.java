// Stand-in for Minecraft's Options: the use and attack keys and the glint strength.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;
import org.lwjgl.glfw.GLFW;

public class Options {
    private static final KeyMapping.Category GAMEPLAY = new KeyMapping.Category(Identifier.withDefaultNamespace("gameplay"));
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, GAMEPLAY);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, GAMEPLAY);
    private final OptionInstance<Double> glintStrength = new OptionInstance<>(0.75);
    public int saves;

    public OptionInstance<Double> glintStrength() {
        return glintStrength;
    }

    /** Writing options.txt is left out; saves are counted. */
    public void save() {
        saves++;
    }
}
