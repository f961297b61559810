// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.inventory;

import java.util.*;

public class Inventory {
    private final String title;
    private final String owner;
    private final ItemStack[] slots;
    public Inventory(int size, String title, String owner) { this.title = title; this.owner = owner; slots = new ItemStack[size]; }
    public String getTitle() { return title; }
    public int getSize() { return slots.length; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    /**
     * Unlike Bukkit, each item here fills the first empty slot and never merges into a matching
     * stack.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = Arrays.asList(slots).indexOf(null);
            if (free < 0) leftover.put(i, items[i]);
            else slots[free] = items[i];
            if (free >= 0 && owner != null) System.out.println("[" + owner + "] gets " + items[i]);
        }
        return leftover;
    }
}
