// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.profile;

public class PlayerTextures {
    private java.net.URL skin;
    public void setSkin(java.net.URL skin) { this.skin = skin; }
}
