// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {
    private final Inventory view;
    private final int slot;
    public InventoryClickEvent(Inventory view, Player whoClicked, int slot) { super(whoClicked, null); this.view = view; this.slot = slot; }
    /**
     * This returns the clicked Inventory itself, where Bukkit returns an InventoryView.
     */
    public Inventory getView() { return view; }
    public Player getWhoClicked() { return getPlayer(); }
    public ItemStack getCurrentItem() { return view.getItem(slot); }
}
