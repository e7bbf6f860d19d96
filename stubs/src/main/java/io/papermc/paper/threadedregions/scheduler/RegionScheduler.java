// Stand-in for the Paper server API: Folia's region scheduler, run on the stand-in server's ticks.
package io.papermc.paper.threadedregions.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class RegionScheduler {

    public void execute(Plugin plugin, Location location, Runnable task) {
        Bukkit.getScheduler().runTask(plugin, task);
    }
}
