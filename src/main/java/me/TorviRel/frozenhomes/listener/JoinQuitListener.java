/*
 * Clears any pending teleport countdown for a player when they join or quit, so a countdown, its
 * timer and its stored start location never outlive the session.
 */
package me.TorviRel.frozenhomes.listener;

import me.TorviRel.frozenhomes.FrozenHomes;
import me.TorviRel.frozenhomes.home.TeleportManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitListener implements Listener {

    private final TeleportManager teleportManager;

    public JoinQuitListener(FrozenHomes plugin) {
        this.teleportManager = plugin.getTeleportManager();
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Entries are keyed by UUID, so this drops anything still held for the player before a new
        // countdown can start.
        teleportManager.cancelTeleport(player.getUniqueId());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        teleportManager.cancelTeleport(player.getUniqueId());
    }
}
