// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit;

import java.util.*;
import java.util.function.Consumer;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    public World(String name) { this.name = name; }
    public String getName() { return name; }
    public int getMinHeight() { return -64; }
    public int getMaxHeight() { return 320; }
    public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z)); }
    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> setup) {
        // Always builds a TextDisplay, whatever type is asked for; Bukkit spawns the given type.
        T entity = type.cast(new TextDisplay(location.clone()));
        setup.accept(entity);
        entities.add(entity);
        System.out.println("spawn " + entity + " at " + location);
        return entity;
    }
    public List<Entity> getEntities() { entities.removeIf(entity -> !entity.isValid()); return new ArrayList<>(entities); }
    public void dropItemNaturally(Location location, ItemStack item) { System.out.println("drop " + item + " at " + location); }
    /**
     * Draws nothing, unlike Bukkit.
     */
    public void spawnParticle(Particle particle, Location location, int count, double dx, double dy, double dz, double extra) { }
    public void playSound(Location location, Sound sound, float volume, float pitch) { System.out.println("sound " + sound + " at " + location); }
}
