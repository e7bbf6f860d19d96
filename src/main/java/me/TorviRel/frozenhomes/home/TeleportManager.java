/*
 * Runs a delayed teleport for each player. startTeleport records where the player stood and starts
 * a countdown that steps once per second. Each step, tick, sends the seconds left; when the count
 * reaches zero it clears the player's state and teleports them. On Folia each step schedules the
 * next one on the player's own scheduler for as long as a flag stays set; otherwise a repeating
 * Bukkit timer drives the steps. cancelTeleport clears the task, the flag and the start location
 * together, which is how movement, join/quit or completion end a countdown.
 */
package me.TorviRel.frozenhomes.home;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.TorviRel.frozenhomes.FrozenHomes;
import me.TorviRel.frozenhomes.util.ColorUtil;
import me.TorviRel.frozenhomes.util.SchedulerUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class TeleportManager {

    private final FrozenHomes plugin;
    /**
     * A teleporting player has an entry in tasks or in foliaActive, depending on the scheduler in
     * use, so isTeleporting checks both.
     */
    private final Map<UUID, BukkitTask> tasks;
    private final Map<UUID, Boolean> foliaActive;
    private final Map<UUID, Location> startLocations;

    public TeleportManager(FrozenHomes plugin) {
        this.plugin = plugin;
        this.tasks = new ConcurrentHashMap<>();
        this.foliaActive = new ConcurrentHashMap<>();
        this.startLocations = new ConcurrentHashMap<>();
    }

    public void startTeleport(Player player, Location target) {
        UUID uuid = player.getUniqueId();
        // A second request while a countdown runs is ignored, so the countdown does not restart.
        if (isTeleporting(player)) return;

        int delay = plugin.getConfig().getInt("teleport.delay", 5);
        // The count sits in a one-element array so the lambdas and every rescheduled step share
        // and decrement the same counter. Example with a delay of 5 on Bukkit: the timer's first
        // run is immediate and shows 5, then 4, 3, 2 and 1 a second apart, and the sixth run, 100
        // ticks in, teleports.
        int[] remaining = {delay};
        startLocations.put(uuid, player.getLocation());

        if (SchedulerUtil.isFolia()) {
            foliaActive.put(uuid, true);
            scheduleFoliaStep(player, target, remaining);
        } else {
            BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, () -> tick(player, target, remaining), 0L, 20L);
            tasks.put(uuid, task);
        }
    }

    private void scheduleFoliaStep(Player player, Location target, int[] remaining) {
        UUID uuid = player.getUniqueId();
        player.getScheduler().runDelayed(plugin, task -> {
            // Cancelling removes the flag, so a step that is already queued returns here and the
            // chain ends.
            if (!foliaActive.containsKey(uuid)) return;
            tick(player, target, remaining);
            // tick removes the flag on completion or logout, which stops the rescheduling after
            // the teleport.
            if (foliaActive.containsKey(uuid)) {
                scheduleFoliaStep(player, target, remaining);
            }
        }, null, 20L);
    }

    private void tick(Player player, Location target, int[] remaining) {
        UUID uuid = player.getUniqueId();
        if (!player.isOnline()) {
            cancelTeleport(uuid);
            return;
        }

        // A delay of zero or below teleports on the first step.
        if (remaining[0] <= 0) {
            // State is cleared before the teleport is queued so the timer stops, the Folia chain
            // stops, and MoveListener no longer treats the player as teleporting.
            cancelTeleport(uuid);
            SchedulerUtil.runAtLocation(plugin, target, () -> {
                // The player may leave between the moment this task is queued and the moment it
                // runs.
                if (!player.isOnline()) return;
                player.teleport(target);
                String msg = plugin.getConfig().getString("teleport.success-message");
                if (msg != null) {
                    player.sendMessage(ColorUtil.color(msg));
                    player.sendActionBar(ColorUtil.color(msg));
                }
            });
        } else {
            sendCountdown(player, remaining[0]);
            remaining[0]--;
        }
    }

    private void sendCountdown(Player player, int time) {
        String msg = plugin.getConfig().getString("teleport.countdown-message");
        if (msg == null) return;
        msg = msg.replace("{time}", String.valueOf(time));
        player.sendMessage(ColorUtil.color(msg));
        player.sendActionBar(ColorUtil.color(msg));
    }

    public void cancelTeleport(UUID uuid) {
        BukkitTask task = tasks.remove(uuid);
        if (task != null) {
            // Exceptions from cancelling are swallowed so the map entries below are still removed.
            try { task.cancel(); } catch (Exception ignored) {}
        }
        foliaActive.remove(uuid);
        startLocations.remove(uuid);
    }

    public boolean isTeleporting(Player player) {
        UUID uuid = player.getUniqueId();
        return tasks.containsKey(uuid) || foliaActive.containsKey(uuid);
    }

    public Location getStartLocation(Player player) {
        return startLocations.get(player.getUniqueId());
    }

    public void shutdown() {
        // Folia chains have no task handle here; clearing foliaActive ends each one at its next
        // step.
        tasks.values().forEach(t -> { try { t.cancel(); } catch (Exception ignored) {} });
        tasks.clear();
        foliaActive.clear();
        startLocations.clear();
    }
}
