/*
 * Keeps personal homes in one YAML tree, loaded once when the manager is built and written back
 * whole after every set or delete; slot rights come from permissions and restricted worlds from
 * config.yml. The static readLocation and writeLocation fix the per-location layout that the
 * team-home file reuses.
 */
package me.TorviRel.frozenhomes.home;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import me.TorviRel.frozenhomes.FrozenHomes;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Personal homes, five slots a player. They are kept in homes.yml under the player's UUID and
 * the slot number, saved on each change and read back when the plug-in is enabled.
 */
public class HomeManager {

    private final FrozenHomes plugin;
    private final File file;
    private final YamlConfiguration data;

    public HomeManager(FrozenHomes plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "homes.yml");
        // A missing homes.yml gives an empty tree; afterwards all reads use memory, so edits made
        // to the file while the server runs are lost at the next save.
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    public boolean hasHome(Player player, int slot) {
        // The slot is not range-checked here; slot 0 or 6 simply forms a path that holds nothing
        // unless something was written there.
        return data.contains(path(player, slot));
    }

    public Location getHome(Player player, int slot) {
        return readLocation(data, path(player, slot));
    }

    public void setHome(Player player, int slot) {
        writeLocation(data, path(player, slot), player.getLocation());
        save();
    }

    public void deleteHome(Player player, int slot) {
        // Setting null removes the slot's whole section; the player's UUID section is kept even
        // when it ends up empty.
        data.set(path(player, slot), null);
        save();
    }

    /**
     * Each slot has its own right, frozenhomes.home.1 to frozenhomes.home.5.
     */
    public boolean canUseHomeSlot(Player player, int slot) {
        return player.hasPermission("frozenhomes.home." + slot);
    }

    public boolean isWorldRestricted(World world) {
        // Read from the live config on each call and matched by exact world name; a missing key
        // gives an empty list, so no world is restricted.
        return plugin.getConfig().getStringList("homes.restricted-worlds").contains(world.getName());
    }

    private String path(Player player, int slot) {
        // For UUID u and slot 2 this gives "u.2", a section named 2 nested under u, since '.'
        // separates YAML path levels.
        return player.getUniqueId() + "." + slot;
    }

    private void save() {
        try {
            data.save(file);
        } catch (IOException e) {
            // A failed write is only logged; the change stays in memory and reaches disk with the
            // next successful save.
            plugin.getLogger().log(Level.WARNING, "Could not save homes.yml", e);
        }
    }

    /**
     * Reads a location written by writeLocation, or null when the path holds none.
     */
    public static Location readLocation(ConfigurationSection data, String path) {
        ConfigurationSection sec = data.getConfigurationSection(path);
        if (sec == null) return null;

        // A world that is not loaded gives a location whose world is null.
        return new Location(Bukkit.getWorld(sec.getString("world")),
                sec.getDouble("x"), sec.getDouble("y"), sec.getDouble("z"),
                (float) sec.getDouble("yaw"), (float) sec.getDouble("pitch"));
    }

    public static void writeLocation(ConfigurationSection data, String path, Location location) {
        // The world is stored by name; yaw and pitch are floats read back as doubles, hence the
        // casts in readLocation.
        data.set(path + ".world", location.getWorld().getName());
        data.set(path + ".x", location.getX());
        data.set(path + ".y", location.getY());
        data.set(path + ".z", location.getZ());
        data.set(path + ".yaw", location.getYaw());
        data.set(path + ".pitch", location.getPitch());
    }
}
