// Stand-in for Minecraft's EditBox: a one-line text field; typed characters go in while it is
// focused, backspace removes the last one.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Ignored here; Minecraft's EditBox hides or draws its border by this.
     */
    public void setBordered(boolean bordered) {
    }

    public boolean keyPressed(KeyEvent event) {
        if (!isFocused() || event.key() != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    public boolean charTyped(CharacterEvent event) {
        if (!isFocused()) return false;
        // Appends at the end and takes any character, unlike Minecraft, which inserts at the
        // cursor and filters.
        setValue(value + Character.toString(event.codepoint()));
        return true;
    }
}
