// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {
    private PlayerProfile ownerProfile;
    public void setOwnerProfile(PlayerProfile ownerProfile) { this.ownerProfile = ownerProfile; }
}
