// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final boolean op;
    private final Inventory inventory;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Inventory view;
    public Player(String name, Location location, boolean op) { super(location); this.name = name; this.op = op; inventory = new Inventory(36, name, name); }
    /**
     * Derived from the name here; a real player's id comes from their account.
     */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    @Override public String getName() { return name; }
    /**
     * Any permission follows op status alone, unlike Bukkit's per-node checks.
     */
    @Override public boolean hasPermission(String permission) { return op; }
    @Override public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
    public boolean isOnline() { return true; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public Inventory getInventory() { return inventory; }
    public Inventory getOpenInventory() { return view; }
    /**
     * Ignored; Bukkit sets the player's motion.
     */
    public void setVelocity(Vector velocity) { }
    public void setLocation(Location location) { super.teleport(location); }
    public void openInventory(Inventory top) {
        view = top;
        sendMessage("opens " + top.getTitle());
        for (int slot = 0; slot < top.getSize(); slot++) if (top.getItem(slot) != null) sendMessage("  slot " + slot + ": " + top.getItem(slot));
    }
    public void closeInventory() { if (view != null) sendMessage("closes " + view.getTitle()); view = null; }
    public void playSound(Location location, Sound sound, float volume, float pitch) { sendMessage("sound " + sound); }
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { sendMessage("title " + title + " | " + subtitle); }
    @Override public boolean teleport(Location to) { sendMessage("teleport " + to); return super.teleport(to); }
}
