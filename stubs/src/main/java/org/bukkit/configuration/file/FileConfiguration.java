// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    private final Map<String, Object> values;
    public FileConfiguration(Map<String, Object> values) { this.values = values == null ? Map.of() : values; }
    /**
     * Reads no defaults, unlike Bukkit's getBoolean.
     */
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(values.get(path)); }
}
