// Stand-in for the Paper server API: Folia's entity scheduler, run on the stand-in server's ticks.
package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class EntityScheduler {

    public ScheduledTask run(Plugin plugin, Consumer<ScheduledTask> task, Runnable retired) {
        return runDelayed(plugin, task, retired, 1);
    }

    public ScheduledTask runDelayed(Plugin plugin, Consumer<ScheduledTask> task, Runnable retired, long delayTicks) {
        ScheduledTask scheduled = new ScheduledTask();
        Bukkit.getScheduler().runTaskTimer(plugin, () -> task.accept(scheduled), delayTicks, -1);
        return scheduled;
    }
}
