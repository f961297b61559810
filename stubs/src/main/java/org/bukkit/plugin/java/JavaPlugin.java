// Stand-in: Bukkit API of a Minecraft server.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.*;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private File dataFolder;
    private Map<String, Command> commands;
    private Logger logger;
    private FileConfiguration config;
    public void init(String name, File dataFolder, Map<String, Command> commands) {
        this.dataFolder = dataFolder;
        this.commands = commands;
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new StreamHandler() {
            // Every record prints with the plugin name and no level.
            @Override public void publish(LogRecord record) { System.out.println("[" + name + "] " + record.getMessage()); }
        });
    }
    public void onEnable() { }
    public void onDisable() { }
    public Logger getLogger() { return logger; }
    public File getDataFolder() { return dataFolder; }
    public Command getCommand(String name) { return commands.get(name); }
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        dataFolder.mkdirs();
        if (!file.exists()) try (InputStream in = getClass().getResourceAsStream("/config.yml")) { Files.copy(in, file.toPath()); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public FileConfiguration getConfig() {
        // A missing or unreadable config.yml gives an empty configuration here, without the jar's
        // defaults that Bukkit falls back to.
        if (config == null) try (Reader reader = new FileReader(new File(dataFolder, "config.yml"))) { config = new FileConfiguration(new Yaml().load(reader)); } catch (IOException e) { config = new FileConfiguration(null); }
        return config;
    }
}
