// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.util;

public class Transformation {
    private final org.joml.Vector3f scale = new org.joml.Vector3f(1, 1, 1);
    public org.joml.Vector3f getScale() { return scale; }
}
