// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit;

public final class Color {
    private final int argb;
    private Color(int argb) { this.argb = argb; }
    public static Color fromARGB(int alpha, int red, int green, int blue) { return new Color(alpha << 24 | red << 16 | green << 8 | blue); }
}
