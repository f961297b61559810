// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.block;

public class Sign {
    private final String[] lines = {"", "", "", ""};
    public String getLine(int index) { return lines[index]; }
    public void setLine(int index, String line) { lines[index] = line; }
    @Override public String toString() { return String.join(" | ", lines); }
}
