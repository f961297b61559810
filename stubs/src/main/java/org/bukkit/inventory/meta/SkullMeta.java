// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    public void setOwnerProfile(org.bukkit.profile.PlayerProfile ownerProfile) { }
}
