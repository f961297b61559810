// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.entity;

import org.bukkit.*;

public class TextDisplay extends Display {
    private String text = "";
    public TextDisplay(Location location) { super(location); }
    public void setText(String text) { this.text = text; }
    /**
     * The shadow and background setters ignore their arguments here, unlike Bukkit.
     */
    public void setShadowed(boolean shadowed) { }
    public void setBackgroundColor(Color color) { }
    @Override public String toString() { return "TextDisplay " + getScoreboardTags() + " \"" + text.replace("\n", "\\n") + "\""; }
}
