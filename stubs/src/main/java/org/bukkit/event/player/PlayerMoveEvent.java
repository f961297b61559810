// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Has no setFrom or setTo, which Bukkit's event offers for changing the move.
 */
public class PlayerMoveEvent extends Event {
    private final Location from, to;
    public PlayerMoveEvent(Player player, Location from, Location to) { super(player, null); this.from = from; this.to = to; }
    public Location getFrom() { return from; }
    public Location getTo() { return to; }
}
