/*
 * Plug-in entry point: onEnable publishes the instance, writes the default config, opens the
 * database and the hologram manager, then wires the listener and the elevator command; onDisable
 * clears holograms before closing the database.
 */
package de.fendetro.elevator;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/** The plug-in's main class: opens the database, registers the listener and /elevator. */
public class Elevator extends JavaPlugin {
    /**
     * Null until onEnable runs; DatabaseManager logs through it.
     */
    private static Elevator instance;
    private DatabaseManager databaseManager;
    private HologramManager hologramManager;

    public static Elevator getInstance() { return instance; }

    @Override
    public void onEnable() {
        instance = this;
        // Writes config.yml into the data folder when it is missing.
        saveDefaultConfig();
        databaseManager = new DatabaseManager(getDataFolder());
        hologramManager = new HologramManager();
        Bukkit.getPluginManager().registerEvents(new ElevatorListener(), this);
        getCommand("elevator").setExecutor(new ElevatorCommand());
        getCommand("elevator").setTabCompleter(new ElevatorTabCompleter());
    }

    @Override
    public void onDisable() {
        hologramManager.purgeAllHolograms();
        databaseManager.close();
    }

    public DatabaseManager getDatabaseManager() { return databaseManager; }

    public HologramManager getHologramManager() { return hologramManager; }

    public boolean isDebugMode() { return getConfig().getBoolean("debug"); }

    /** Named so that onPlace registers it again. */
    public ItemStack createElevatorModuleItem() {
        // A daylight detector whose display name carries the §b colour code.
        ItemStack item = new ItemStack(Material.DAYLIGHT_DETECTOR);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§bAufzug-Modul");
        item.setItemMeta(meta);
        return item;
    }
}
