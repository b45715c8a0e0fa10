/*
 * Contract for screens that hold an editable list of string ids, used by components such as
 * ListMainAddButton that call add on the current screen.
 */
package com.dranemex.goodmc.client.gui.screens;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public abstract class ModListScreen extends ModScreen {
    public ModListScreen(Screen parent, String title) {
        super(parent, title);
    }
    /**
     * Makes the protected addRenderableWidget reachable from outside the screen.
     */
    public void addCustomRenderableWidget(AbstractWidget widget) {
        addRenderableWidget(widget);
    }

    public abstract void remove(String id);

    public abstract void add();

    public abstract void add(String id, boolean force, boolean editing);
    public abstract void insert(String id, int index);

    public abstract int indexOf(String id);

    public abstract boolean contains(String id);
}
