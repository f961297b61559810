// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Holds only the placed block, item and player; Bukkit's event also carries the replaced block
 * state, the block placed against, the hand and a build flag.
 */
public class BlockPlaceEvent extends Event {
    private final ItemStack itemInHand;
    public BlockPlaceEvent(Block placed, ItemStack itemInHand, Player player) { super(player, placed); this.itemInHand = itemInHand; }
    public ItemStack getItemInHand() { return itemInHand; }
    public Block getBlockPlaced() { return getBlock(); }
}
