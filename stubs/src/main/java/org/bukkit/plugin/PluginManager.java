// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    public void callEvent(Event event) {
        // Handlers run from LOWEST to MONITOR, and cancelled events still reach all of them, since
        // no ignoreCancelled option exists here.
        for (EventPriority priority : EventPriority.values()) for (Listener listener : listeners) for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                try { method.invoke(listener, event); } catch (ReflectiveOperationException e) { e.printStackTrace(); }
            }
        }
    }
    public void schedule(BukkitRunnable task) { tasks.add(task); }
    public void tick() { new ArrayList<>(tasks).forEach(BukkitRunnable::tick); tasks.removeIf(BukkitRunnable::isCancelled); }
}
