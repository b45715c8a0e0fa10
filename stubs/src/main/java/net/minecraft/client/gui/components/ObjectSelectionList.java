// Stand-in for Minecraft's ObjectSelectionList: a vertical list of entries, each a row of
// itemHeight below the list's top; rendering draws each entry's content.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> {
    private final List<E> children = new ArrayList<>();
    private final int width;
    private final int y;
    private final int itemHeight;

    /**
     * The height is ignored: unlike Minecraft's list, this one never scrolls or clips, so every
     * entry is placed and drawn even past the bottom.
     */
    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        this.width = width;
        this.y = y;
        this.itemHeight = itemHeight;
    }

    public List<E> children() {
        return children;
    }

    protected int addEntry(E entry) {
        entry.list = this;
        children.add(entry);
        return children.size() - 1;
    }

    protected boolean removeEntry(E entry) {
        return children.remove(entry);
    }

    protected void clearEntries() {
        children.clear();
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (E entry : new ArrayList<>(children)) {
            // Hover is judged on y alone, ignoring x and the list's bounds.
            boolean hovered = mouseY >= entry.getContentY() && mouseY < entry.getContentY() + itemHeight;
            entry.extractContent(graphics, mouseX, mouseY, hovered, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        ObjectSelectionList<E> list;

        public int getWidth() {
            return list.width;
        }

        public int getHeight() {
            return list.itemHeight;
        }

        public int getContentX() {
            return 2;
        }

        public int getContentY() {
            return list.y + list.children.indexOf(this) * list.itemHeight + 2;
        }

        public int getContentWidth() {
            return list.width - 4;
        }

        public int getContentHeight() {
            return list.itemHeight - 4;
        }

        public abstract Component getNarration();

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick);

        public boolean keyPressed(KeyEvent event) {
            return false;
        }

        public boolean charTyped(CharacterEvent event) {
            return false;
        }
    }
}
