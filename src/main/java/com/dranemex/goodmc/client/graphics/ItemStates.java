/*
 * Tracks, per item hash, whether a stack last rendered with foil and the game tick when it was
 * last seen, and keeps the replaced state beside it so callers can detect a change. updateItem
 * moves the current entry into prevItems and stores a fresh one. changedState and shouldUpdateGPU
 * compare those two entries, so updateItem must run first for each stack. The cleanup tick handler
 * drops entries unseen for more than renderThreshold ticks and frees their ModGraphics textures;
 * when no level is loaded it wipes everything.
 */
package com.dranemex.goodmc.client.graphics;

import com.dranemex.goodmc.client.util.GraphicsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public class ItemStates {

    public static boolean reloadedTextures = false;

    public static final Map<Integer, ItemState> items = new HashMap<>();
    public static final Map<Integer, ItemState> prevItems = new HashMap<>();

    private static class ItemState {
        public static int states = 0;

        private boolean enchanted;
        private long lastSeen;
        /**
         * Idle limit in game ticks, compared with a strict greater-than in cleanup.
         */
        private static long renderThreshold = 100;

        public ItemState(boolean enchanted) {
            update(enchanted);
            states++;
        }

        private void update(boolean enchanted) {
            this.enchanted = enchanted;
            this.lastSeen = Minecraft.getInstance().level.getGameTime();
        }

        /**
         * Two states are equal when their foil flags match; lastSeen is ignored.
         */
        @Override
        public boolean equals(Object o) {

            if (this == o)
                return true;
            if (o == null)
                return false;

            if (o instanceof ItemState s) {
                return s.enchanted == this.enchanted;
            }

            return false;
        }
    }

    public static void updateItem(Slot slot) {
        updateItem(slot.getItem());
    }

    public static void updateItem(ItemStack stack) {
        boolean enchanted = stack.hasFoil();

        int hash = GraphicsHelper.getItemHash(stack);

        // The replaced entry is null the first time a hash is seen, and changedState reports that
        // as a change.
        prevItems.put(hash, items.get(hash));
        items.put(hash, new ItemState(enchanted));
        items.get(hash).lastSeen = Minecraft.getInstance().level.getGameTime();
    }

    @SubscribeEvent
    public void cleanup(ClientTickEvent.Post event) {

        Level level = Minecraft.getInstance().level;

        if (level == null) {
            items.clear();
            prevItems.clear();
            ModGraphics.clear();
            return;
        }

        // Keys are copied so that removing entries inside the loop does not throw
        // ConcurrentModificationException.
        ArrayList<Integer> iterable = new ArrayList<>(items.keySet());
        for (int key : iterable) {
            long timeDifference = Minecraft.getInstance().level.getGameTime() - items.get(key).lastSeen;

            // Example: lastSeen 1000 at tick 1101 gives 101, which is over 100, so the entry and
            // its texture are removed; at tick 1100 the entry stays.
            if (timeDifference > ItemState.renderThreshold) {

                items.remove(key);
                prevItems.remove(key);
                ModGraphics.cleanup(key);
            }
        }
    }

    public static boolean changedState(Slot slot) {
        return changedState(slot.getItem());
    }

    public static boolean changedState(ItemStack stack) {

        int hash = GraphicsHelper.getItemHash(stack);

        if (prevItems.get(hash) == null) {
            return true;
        }

        return !items.get(hash).equals(prevItems.get(hash));
    }

    public static boolean shouldUpdateGPU(Slot slot) {
        return shouldUpdateGPU(slot.getItem());
    }

    public static boolean shouldUpdateGPU(ItemStack stack) {
        int hash = GraphicsHelper.getItemHash(stack);
        // True only when the stack first appears with foil or switches to it. A foil stack
        // rendered twice gives true, then false, because the second check finds two equal states.
        return changedState(stack) && items.get(hash) != null && items.get(hash).enchanted;
    }

    public static int count() {
        return items.size();
    }

    /**
     * Returns the largest lastSeen tick among tracked entries, or 0 when none are tracked.
     */
    public static long oldestAge() {
        long oldest = 0;

        for (int hash : items.keySet()) {
            if (items.get(hash).lastSeen > oldest) {
                oldest = items.get(hash).lastSeen;
            }
        }

        return oldest;
    }

    public static int oldestItem() {

        // Returns 0 when nothing is tracked, otherwise the hash with the largest lastSeen, keeping
        // the first one met on ties.
        int oldest = 0;
        long oldestAge = 0;
        for (int hash : items.keySet()) {
            if (items.get(hash).lastSeen > oldestAge) {
                oldestAge = items.get(hash).lastSeen;
                oldest = hash;
            }
        }

        return oldest;
    }
}
