// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.block;

import org.bukkit.*;

public class Block {
    private final World world;
    private final int x, y, z;
    private final Sign sign = new Sign();
    private Material type = Material.AIR;
    public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
    public Material getType() { return type; }
    public void setType(Material type) {
        if (type != this.type) System.out.println("block " + x + " " + y + " " + z + " " + type);
        this.type = type;
    }
    public Location getLocation() { return new Location(world, x, y, z); }
    /**
     * The same Sign for any type; Bukkit returns a fresh BlockState snapshot.
     */
    public Object getState() { return sign; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public World getWorld() { return world; }
    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }
}
