// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/** The plugin that the server is loading names its data folder, plugins/NAME, and its logger. */
public abstract class JavaPlugin {

    private final String name = (String) Bukkit.getServer().description.get("name");
    private final File configFile = new File(new File(Bukkit.getServer().pluginsFolder, name), "config.yml");
    private final Logger logger = Logger.getLogger(name);
    private FileConfiguration config;

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile);
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }

    public Logger getLogger() {
        return logger;
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
