// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_BLOCK }
