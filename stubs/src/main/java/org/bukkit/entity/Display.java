// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Transformation;

public class Display extends Entity {
    public enum Billboard { CENTER }
    private Transformation transformation = new Transformation();
    public Display(Location location) { super(location); }
    /**
     * Ignored; in Bukkit it sets the display's facing.
     */
    public void setBillboard(Billboard billboard) { }
    public Transformation getTransformation() { return transformation; }
    public void setTransformation(Transformation transformation) { this.transformation = transformation; }
}
