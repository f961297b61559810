// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.*;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;
    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return type; }
    public boolean hasItemMeta() { return meta != null; }
    /**
     * This hands back the stored meta itself, where Bukkit gives a copy.
     */
    public ItemMeta getItemMeta() { return meta != null ? meta : type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta(); }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta; return true; }
    @Override public String toString() { return type + (meta == null ? "" : " \"" + meta.getDisplayName() + "\" " + java.util.Objects.toString(meta.getLore(), "")); }
}
