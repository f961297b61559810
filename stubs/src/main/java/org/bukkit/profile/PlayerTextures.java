// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.profile;

public class PlayerTextures {
    public void setSkin(java.net.URL skin) { }
}
