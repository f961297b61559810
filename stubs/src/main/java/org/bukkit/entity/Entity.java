// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;

public class Entity {
    private final Set<String> tags = new HashSet<>();
    private Location location;
    private boolean valid = true;
    public Entity(Location location) { this.location = location; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public boolean isValid() { return valid; }
    public Set<String> getScoreboardTags() { return tags; }
    public boolean addScoreboardTag(String tag) { return tags.add(tag); }
    /**
     * Always returns true, where Bukkit's teleport can fail and return false.
     */
    public boolean teleport(Location to) { location = to.clone(); return true; }
    public void remove() { valid = false; System.out.println("remove " + this); }
}
