// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit;

public enum Material { AIR, DAYLIGHT_DETECTOR, BEACON, PLAYER_HEAD, OAK_SIGN, STONE }
