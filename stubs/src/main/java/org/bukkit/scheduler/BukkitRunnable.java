// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private long wait, period;
    private boolean cancelled;
    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
    /**
     * Returns void here, while Bukkit's runTaskTimer returns the scheduled BukkitTask.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) { wait = Math.max(1, delay); this.period = Math.max(1, period); Bukkit.getPluginManager().schedule(this); }
    public void tick() { if (!cancelled && --wait <= 0) { wait = period; run(); } }
}
