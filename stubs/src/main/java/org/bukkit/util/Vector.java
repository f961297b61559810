// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.util;

public class Vector {
    public Vector(double x, double y, double z) { }
}
