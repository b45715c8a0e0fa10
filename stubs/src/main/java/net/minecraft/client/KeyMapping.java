// Stand-in for Minecraft's KeyMapping: a named key with its held state and queued clicks, set by
// the stand-in keyboard through press/release. As in the game, mappings are kept by name, so a
// second mapping under a name already taken replaces the first.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new HashMap<>();

    private final String name;
    private final int keyCode;
    private final Category category;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
        ALL.put(name, this);
    }

    public String getName() {
        return name;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A key going down: every mapping bound to it is held and gets one click. */
    public static void press(int keyCode) {
        for (KeyMapping mapping : ALL.values())
            if (mapping.keyCode == keyCode) {
                mapping.isDown = true;
                mapping.clickCount++;
            }
    }

    public static void release(int keyCode) {
        for (KeyMapping mapping : ALL.values())
            if (mapping.keyCode == keyCode) mapping.isDown = false;
    }

    public record Category(Identifier id) {}
}
