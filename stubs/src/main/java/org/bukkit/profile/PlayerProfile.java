// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.profile;

import java.util.UUID;

public class PlayerProfile {
    private final UUID id;
    private final PlayerTextures textures = new PlayerTextures();
    public PlayerProfile(UUID id) { this.id = id; }
    public PlayerTextures getTextures() { return textures; }
}
