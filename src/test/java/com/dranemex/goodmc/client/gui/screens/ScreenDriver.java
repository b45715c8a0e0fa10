package com.dranemex.goodmc.client.gui.screens;

import java.lang.reflect.Field;
import java.util.List;

import com.dranemex.goodmc.client.gui.components.ListMainAddButton;
import com.dranemex.goodmc.client.gui.components.ModButton;
import com.dranemex.goodmc.client.gui.components.TextBox;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.neoforged.fml.loading.Launcher;
import org.lwjgl.glfw.GLFW;

/** Presses the widgets of the screen shown on the stand-in client, the way a click reaches them. */
record ScreenDriver(Launcher game) {
    Screen screen() {
        return game.minecraft.gui.screen();
    }

    /** Presses the vanilla button with this label, then lets the client run what it queued. */
    void press(String label) {
        // Matches the first button whose label equals the text exactly. It fails with the screen
        // title, and the tick runs screen changes the press queued.
        screen().children().stream().filter(w -> w instanceof AbstractButton b && b.getMessage().getString().equals(label))
                .map(AbstractButton.class::cast).findFirst().orElseThrow(() -> new AssertionError("no button " + label + " on " + screen().getTitle())).onPress();
        game.tick(1);
    }

    boolean active(String label) {
        // Throws when no button has the label.
        return screen().children().stream().filter(w -> w instanceof AbstractButton b && b.getMessage().getString().equals(label))
                .map(AbstractButton.class::cast).findFirst().orElseThrow().active;
    }

    List<AbstractButton> toggles() {
        return screen().children().stream().filter(w -> w instanceof net.minecraft.client.gui.components.CycleButton<?>).map(AbstractButton.class::cast).toList();
    }

    /** A frame with the mouse away, as between two clicks, then the click on a mod button. */
    void click(ModButton button) {
        screen().extractRenderState(new GuiGraphicsExtractor(), -100, -100, 0);
        button.tick(-100, -100);
        button.onClick();
        game.tick(1);
    }

    /** Types a name in the add box and clicks Add Item. */
    void add(ModdedItemsScreen screen, String name) {
        // The add box is the TextBox at y 5. The add button is read through its private field.
        TextBox input = (TextBox) screen.children().stream().filter(w -> w instanceof TextBox t && t.getY() == 5).findFirst().orElseThrow();
        type(input, name);
        click((ListMainAddButton) field(screen, "addButton"));
    }

    static void type(TextBox box, String text) {
        box.setFocused(true);
        while (!box.getValue().isEmpty()) box.keyPressed(new KeyEvent(GLFW.GLFW_KEY_BACKSPACE, 0, 0));
        text.codePoints().forEach(c -> box.charTyped(new CharacterEvent(c, 0)));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The items the modded items screen lists, in order. */
    static List<String> entries(ModdedItemsScreen screen) {
        ModdedItemsScreen.SelectionList list = field(screen, "displayList");
        // Includes blank rows as "", which is how a test finds the row just inserted.
        return list.children().stream().map(e -> e.item).toList();
    }

    static ModdedItemsScreen.SelectionList.ModEntry entry(ModdedItemsScreen screen, String id) {
        ModdedItemsScreen.SelectionList list = field(screen, "displayList");
        return list.getEntryById(id);
    }
}
