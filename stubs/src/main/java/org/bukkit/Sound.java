// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit;

public enum Sound { ENTITY_ENDERMAN_TELEPORT, BLOCK_IRON_DOOR_OPEN, BLOCK_IRON_DOOR_CLOSE }
