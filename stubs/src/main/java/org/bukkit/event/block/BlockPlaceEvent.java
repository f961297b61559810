// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent {
    private final ItemStack itemInHand;
    public BlockPlaceEvent(Block placed, ItemStack itemInHand, Player player) { super(placed, player); this.itemInHand = itemInHand; }
    public ItemStack getItemInHand() { return itemInHand; }
    public Block getBlockPlaced() { return getBlock(); }
}
