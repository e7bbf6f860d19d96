// Stand-in for the Paper server API: the static entry point, served by the running StandInServer.
package org.bukkit;

import io.papermc.paper.threadedregions.scheduler.RegionScheduler;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

    static StandInServer server;

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static RegionScheduler getRegionScheduler() {
        return new RegionScheduler();
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.scoreboardManager;
    }

    /** Every world exists on the stand-in server: one is made the first time its name is asked for. */
    public static World getWorld(String name) {
        return server.worlds.computeIfAbsent(name, World::new);
    }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size, title);
    }
}
