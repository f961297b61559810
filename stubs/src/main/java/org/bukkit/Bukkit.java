// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit;

import java.util.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.profile.PlayerProfile;

public final class Bukkit {
    private static final List<World> worlds = new ArrayList<>();
    private static PluginManager pluginManager;
    public static void start(World world) { worlds.clear(); worlds.add(world); pluginManager = new PluginManager(); }
    public static Inventory createInventory(Object holder, int size, String title) { return new Inventory(size, title, null); }
    public static List<World> getWorlds() { return worlds; }
    /**
     * Ignores the id; Bukkit's profile keeps the given UUID.
     */
    public static PlayerProfile createPlayerProfile(UUID id) { return new PlayerProfile(); }
    public static PluginManager getPluginManager() { return pluginManager; }
}
