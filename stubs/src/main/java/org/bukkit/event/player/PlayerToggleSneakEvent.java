// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerToggleSneakEvent extends Event {
    private final boolean sneaking;
    public PlayerToggleSneakEvent(Player player, boolean sneaking) { super(player, null); this.sneaking = sneaking; }
    public boolean isSneaking() { return sneaking; }
}
