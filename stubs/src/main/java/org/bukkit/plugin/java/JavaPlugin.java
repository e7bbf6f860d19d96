// Stand-in for the Paper server API: the base of a plug-in's main class, with its data folder, config, log and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.StandInServer;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin extends Plugin {

    private final Logger logger = Logger.getAnonymousLogger();
    private File dataFolder;
    private Map<String, Command> commands;
    private YamlConfiguration config;

    /** Called by the stand-in server before enabling, with what plugin.yml declares. */
    public void init(String name, File dataFolder, Map<String, Command> commands) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.commands = commands;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                // The level is dropped and no plug-in name prefix is added, unlike Bukkit's
                // plug-in logger.
                StandInServer.print("[log] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /** config.yml of the data folder, else the plug-in's own config.yml. */
    public YamlConfiguration getConfig() {
        // The jar's config.yml is used only when the data folder has none and is never added as
        // defaults, unlike Bukkit, which fills missing keys from it.
        if (config == null) {
            File file = new File(dataFolder, "config.yml");
            config = file.exists() ? YamlConfiguration.loadConfiguration(file)
                    : YamlConfiguration.loadConfiguration(new InputStreamReader(resource(), StandardCharsets.UTF_8));
        }
        return config;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = resource()) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            logger.warning("Could not save config.yml: " + e);
        }
    }

    private InputStream resource() {
        return getClass().getClassLoader().getResourceAsStream("config.yml");
    }
}
