/*
 * Lets the player edit a config list of namespace:path ids. The screen has an input for adding
 * ids, a search box that filters the rows, and per-row buttons to edit, insert, apply and delete.
 * Every change updates the working copy (dataList) and the row widgets (SelectionList.rows)
 * together and in the same order. On the server's modded-swords list outside single player, an
 * admin's change goes to the server as a CompatSyncPacket carrying an action, an index among the
 * applied rows, and an id. Otherwise the applied rows are written to the config and saved. Rows
 * made by insert() stay out of the applied rows until they are applied.
 */
package com.dranemex.goodmc.client.gui.screens;

import com.dranemex.goodmc.Config;
import com.dranemex.goodmc.client.gui.components.ListApplyButton;
import com.dranemex.goodmc.client.gui.components.ListDeleteButton;
import com.dranemex.goodmc.client.gui.components.ListEditButton;
import com.dranemex.goodmc.client.gui.components.ListInsertButton;
import com.dranemex.goodmc.client.gui.components.ListMainAddButton;
import com.dranemex.goodmc.client.gui.components.TextBox;
import com.dranemex.goodmc.client.util.ModHelper;
import com.dranemex.goodmc.networks.CompatSyncPacket;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModdedItemsScreen extends ModListScreen {
    private final String SEARCH_KEY = "goodmc.settings.search";

    private SelectionList displayList;
    private List<String> dataList;
    private ModConfigSpec.ConfigValue<List<? extends String>> configValue;
    private ListMainAddButton addButton;
    private TextBox addItemInput;
    private TextBox searchInput;
    private String description;
    /**
     * Only ever set to true, during render, once the left mouse button is seen released.
     */
    public boolean clickAccessible = false;
    /**
     * True only for the server's modded-swords list outside single player. It picks packet sending
     * over local saving and is handed to the row buttons.
     */
    private boolean isServer;

    public ModdedItemsScreen(Screen parent, String title, String description, ModConfigSpec.ConfigValue<List<? extends String>> dataList) {
        super(parent, title);
        this.description = description;
        // Holds a copy of the config's list: save() writes it back, and on a remote server the
        // server's echo of each edit updates the config itself.
        this.dataList = new ArrayList<>(dataList.get());
        this.configValue = dataList;
        this.isServer = dataList == Config.SERVER_COMPAT.MODDED_SWORDS && !ModHelper.isSinglePlayer();
    }

    @Override
    public void init() {
        super.init();

        // The list starts 32 pixels down, is 64 pixels shorter than the screen, and each row is 25
        // pixels tall.
        displayList = new SelectionList(getMinecraft(), width, height - 64, 32, 25, isServer);
        // Row widgets are built only after the constructor has added every entry, because their
        // positions come from each entry's place in the list.
        displayList.init();
        addWidget(displayList);

        addButton = new ListMainAddButton(155, 15, 85, 20, this, isServer);
        addModWidget(addButton);

        addItemInput = new TextBox(Minecraft.getInstance().font, 5, 5, 100, 20, Component.literal("modid:item_id"));
        addItemInput.init();
        addWidget(addItemInput);

        searchInput = new TextBox(Minecraft.getInstance().font, 5, height - 25, 100, 20, Component.translatable(SEARCH_KEY));
        searchInput.init();
        addWidget(searchInput);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        searchInput.render(graphics, mouseX, mouseY, partialTick);
        addItemInput.render(graphics, mouseX, mouseY, partialTick);
        // The filter runs every frame, but SelectionList.search only rebuilds the shown rows when
        // the result differs from what is shown.
        displayList.search(searchInput.getValue());
        try {
            displayList.extractRenderState(graphics, mouseX, mouseY, partialTick);
        } catch (NoSuchElementException e) {}

        // avoid instant triggering due to input
        if (ModHelper.isNotLeftClicking()) {
            clickAccessible = true;
        }

        // The add button is ticked after clickAccessible is updated for this frame.
        addButton.tick(mouseX, mouseY);
    }

    @Override
    public void remove(String id) {
        // The index is read before the id is removed, among the applied rows.
        int index = applied().indexOf(id);
        dataList.remove(id);
        displayList.remove(displayList.getEntryById(id));

        // A row inserted and never applied was never sent or saved.
        if (index < 0)
            return;
        if (isServer && ModHelper.isAdmin()) {
            ClientPacketDistributor.sendToServer(new CompatSyncPacket(CompatSyncPacket.Action.REMOVE, index, id));
        } else {
            save();
        }
    }

    @Override
    public void add() {
        final var item = addItemInput.getValue();
        // Invalid or duplicate names are dropped, and then nothing is sent or saved.
        if (!ModHelper.isValidRegistryName(item) || contains(item))
            return;
        add(item, false, false);

        if (isServer && ModHelper.isAdmin()) {
            // An ADD always carries index 0; the id alone identifies it.
            ClientPacketDistributor.sendToServer(new CompatSyncPacket(CompatSyncPacket.Action.ADD, 0, item));
        } else {
            save();
        }
    }

    @Override
    public void add(String id, boolean force, boolean editing) {
        if (ModHelper.isValidRegistryName(id) && !dataList.contains(id)) {
            SelectionList.ModEntry entry = new SelectionList.ModEntry(id);
            entry.editing = editing;
            dataList.add(id);
            displayList.add(entry);
        }
    }

    @Override
    public void insert(String id, int index) {
        SelectionList.ModEntry entry = new SelectionList.ModEntry(id);
        dataList.add(index, id);
        displayList.add(entry, index);

        // needs to be after add(), the edit box only exists once the entry is initialized
        edit(id);
        entry.isNew = true;
    }

    @Override
    public int indexOf(String id) {
        // The position is among all rows, ignoring the search filter. It is -1 when no row has the
        // id, because getEntryById then returns null.
        return displayList.rows.indexOf(displayList.getEntryById(id));
    }

    @Override
    public boolean contains(String id) {
        return displayList.rows.stream().anyMatch(entry -> entry.item.equals(id));
    }

    /**
     * Only one row is in edit mode at a time: every row is switched off first, then this row's box
     * is loaded with its current id and focused.
     */
    public void edit(String id) {
        displayList.rows.forEach(modEntry -> modEntry.editing = false);
        SelectionList.ModEntry entry = displayList.getEntryById(id);
        entry.editing = true;
        entry.editBox.setValue(entry.item);
        entry.editBox.setFocused(true);
    }

    public void stopEdit(String id) {
        SelectionList.ModEntry entry = displayList.getEntryById(id);
        var newId = entry.editBox.getValue();
        // A rejected name puts the original id back in the box; a valid one replaces the entry's
        // item and its slot in dataList.
        if (!ModHelper.isValidRegistryName(newId) || contains(newId)) {
            entry.editBox.setValue(id);
        } else {
            entry.editBox.setValue(newId);
            entry.item = newId;
            // Rebuilt so the row's buttons point at the new name.
            entry.init();
            // The position of the old name among the applied rows. The new name takes the same
            // slot, so the index also locates it.
            int index = applied().indexOf(id);
            dataList.set(dataList.indexOf(id), newId);
            if (isServer && ModHelper.isAdmin()) {
                ClientPacketDistributor.sendToServer(new CompatSyncPacket(CompatSyncPacket.Action.EDIT, index, newId));
            } else {
                save();
            }
        }

        entry.editing = false;
    }

    /**
     * Rows added by insert() and not yet applied report false here, even though their edit box is
     * open.
     */
    public boolean editing(String id) {
        SelectionList.ModEntry entry = displayList.getEntryById(id);
        return entry.editing && !entry.isNew;
    }

    public void save(String id) {
        SelectionList.ModEntry entry = displayList.getEntryById(id);
        var newId = entry.editBox.getValue();
        if (!ModHelper.isValidRegistryName(newId) || contains(newId))
            return;

        // A new entry from insert() is sent as an INSERT, an edited one as an EDIT.
        var action = entry.isNew ? CompatSyncPacket.Action.INSERT : CompatSyncPacket.Action.EDIT;
        entry.item = newId;
        // Rebuilt so the row's buttons point at the new name.
        entry.init();
        entry.isNew = false;
        entry.editing = false;
        // Every slot equal to the old id is replaced, not just the first one.
        for (int i=0; i<dataList.size(); i++) {
            if (dataList.get(i).equals(id)) {
                dataList.set(i, newId);
            }
        }

        if (isServer && ModHelper.isAdmin()) {
            // The packet carries the new name's index among the applied rows.
            ClientPacketDistributor.sendToServer(new CompatSyncPacket(action, applied().indexOf(newId), newId));
        } else {
            save();
        }
    }

    private void save() {
        // Writes the applied rows back and saves the config file; used whenever the change is not
        // sent to the server.
        configValue.set(applied());
        configValue.save();
    }

    /**
     * The list without the rows inserted and never applied, which hold "" until applied.
     */
    private List<String> applied() {
        return dataList.stream().filter(id -> !id.isEmpty()).toList();
    }

    /**
     * rows keeps every entry. The list's own children are only the rows that match the current
     * search.
     */
    class SelectionList extends ObjectSelectionList<SelectionList.ModEntry> {
        /**
         * Static, so every ModEntry's buttons get the value passed to the most recently built
         * list.
         */
        private static boolean isServer;
        /**
         * Every row, in order; the list shows those whose id holds the search text.
         */
        private final List<ModEntry> rows = new ArrayList<>();

        public SelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight, boolean isServer) {
            super(minecraft, width, height, y, itemHeight);
            SelectionList.isServer = isServer;

            // The constructor reads the outer screen's dataList, so the screen's constructor must
            // have filled it before init() runs.
            for (String item : ModdedItemsScreen.this.dataList) {
                addEntry(new ModEntry(item));
            }
            // The list is unfiltered here, so rows starts with every entry in dataList order.
            rows.addAll(children());
        }

        public void init() {
            for (ModEntry entry : rows) {
                entry.init();
            }
        }

        public void search(String text) {
            // Empty text matches every row. For example, rows "a:b" and "c:d" searched with "c"
            // show only "c:d".
            List<ModEntry> shown = rows.stream().filter(entry -> entry.item.contains(text)).toList();
            if (!shown.equals(children())) {
                clearEntries();
                shown.forEach(this::addEntry);
            }
        }

        public ModEntry getEntryById(String id) {
            return rows.stream().filter(entry -> entry.item.equals(id)).findFirst().orElse(null);
        }

        /**
         * The list is rebuilt by re-adding each row through add(ModEntry), which rebuilds each
         * row's widgets and shows every row until the next search. index must lie between 0 and
         * rows.size(); otherwise LinkedList.add throws IndexOutOfBoundsException.
         */
        public void add(ModEntry entry, int index) {
            List<ModEntry> entries = new LinkedList<>(rows);
            entries.add(index, entry);

            rows.clear();
            clearEntries();
            entries.forEach(this::add);
        }

        public void add(ModEntry entry) {
            rows.add(entry);
            addEntry(entry);
            entry.init();
        }

        /**
         * The entry is dropped from both the full row list and the shown rows.
         */
        public void remove(ModEntry entry) {
            rows.remove(entry);
            removeEntry(entry);
        }

        /**
         * One row: the id drawn as text, an edit box covering the content area, and delete, edit,
         * insert and apply buttons, each built for this row's current id.
         */
        static class ModEntry extends Entry<ModEntry> {
            public String item;
            public ListDeleteButton deleteButton;
            public ListEditButton editButton;
            public ListInsertButton insertButton;
            public ListApplyButton applyButton;
            public TextBox editBox;

            /**
             * editing selects which widgets render. isNew marks a row created by insert() that has
             * not yet been applied.
             */
            public boolean editing;
            public boolean isNew;

            public ModEntry(String item) {
                this.item = item;
                editing = false;
                isNew = false;
            }

            /**
             * Called again after the id changes, so the buttons are rebuilt with the new name. X
             * positions are fixed here from the row's content area.
             */
            public void init() {
                editBox = new TextBox(
                        Minecraft.getInstance().font,
                        getContentX(), getContentY(),
                        getContentWidth(), getContentHeight(),
                        Component.literal("modid:item_id")
                );

                editBox.init();
                deleteButton = new ListDeleteButton(
                        getContentX() + getContentWidth() - 10, getContentY() + (int) (getHeight() / 2f),
                        21, 21, item, Minecraft.getInstance().gui.screen(), isServer
                );
                // The edit and apply buttons share one spot. extractContent draws only one of them
                // at a time, depending on editing.
                editButton = new ListEditButton(
                        getContentX() + getContentWidth() - 32, getContentY() + (int) (getHeight() / 2f),
                        21, 21, item, Minecraft.getInstance().gui.screen()
                );
                // A strip 4 pixels tall, centred on the bottom edge of the row, with a width of
                // 80% of the row (1 / 1.25).
                insertButton = new ListInsertButton(
                        getContentX() + getContentWidth() / 2, getContentY() + getContentHeight(),
                        (int) (getWidth() / 1.25f), 4, item, Minecraft.getInstance().gui.screen(), isServer
                );
                applyButton = new ListApplyButton(
                        getContentX() + getContentWidth() - 32, getContentY() + (int) (getHeight() / 2f),
                        21, 21, item, Minecraft.getInstance().gui.screen(), isServer
                );
            }

            @Override
            public Component getNarration() {
                return Component.literal(item);
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
                // The id is drawn a quarter of the row height below the top of the content area.
                graphics.text(Minecraft.getInstance().font, item, getContentX(), getContentY() + getHeight() / 4, 0xFFFFFFFF);
                
                // In edit mode the edit box and apply button are drawn. Otherwise the edit button
                // appears only while the row is hovered, and the insert strip is always drawn.
                if (editing) {
                    editBox.render(graphics, mouseX, mouseY, partialTick);
                    applyButton.tick(mouseX, mouseY);
                    applyButton.render(graphics, mouseX, mouseY);
                } else {
                    if (hovered) {
                        editButton.tick(mouseX, mouseY);
                        editButton.render(graphics, mouseX, mouseY);
                    }
                    insertButton.tick(mouseX, mouseY);
                    insertButton.render(graphics, mouseX, mouseY);
                }

                deleteButton.tick(mouseX, mouseY);
                deleteButton.render(graphics, mouseX, mouseY);

                // Positions are updated after drawing, so a scroll shows up in the buttons on the
                // next frame.
                updateBasedOnScroll();
            }

            /**
             * Only Y is recomputed, since scrolling moves rows vertically.
             */
            private void updateBasedOnScroll() {
                deleteButton.setY(getContentY() + (int) (getContentHeight() / 2f));
                editButton.setY(getContentY() + (int) (getContentHeight() / 2f));
                insertButton.setY(getContentY() + getContentHeight());
                applyButton.setY(getContentY() + (int) (getContentHeight() / 2f));
            }

            private void tick(int mouseX, int mouseY) {
                deleteButton.tick(mouseX, mouseY);
                editButton.tick(mouseX, mouseY);
                insertButton.tick(mouseX, mouseY);
                applyButton.tick(mouseX, mouseY);
            }

            @Override
            public boolean keyPressed(KeyEvent event) {
                // Keys and characters go to the edit box whether or not the row is in edit mode.
                return editBox.keyPressed(event);
            }

            @Override
            public boolean charTyped(CharacterEvent event) {
                return editBox.charTyped(event);
            }
        }
    }
}
