// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.profile;

public class PlayerProfile {
    private final PlayerTextures textures = new PlayerTextures();
    public PlayerTextures getTextures() { return textures; }
}
