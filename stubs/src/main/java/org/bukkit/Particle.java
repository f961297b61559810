// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit;

public enum Particle { CLOUD }
