/*
 * Cancels a player's teleport countdown, with a message, when they move too far from where it
 * started.
 */
package me.TorviRel.frozenhomes.listener;

import me.TorviRel.frozenhomes.FrozenHomes;
import me.TorviRel.frozenhomes.home.TeleportManager;
import me.TorviRel.frozenhomes.util.ColorUtil;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveListener implements Listener {

    private final FrozenHomes plugin;
    private final TeleportManager teleportManager;

    public MoveListener(FrozenHomes plugin) {
        this.plugin = plugin;
        this.teleportManager = plugin.getTeleportManager();
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (!teleportManager.isTeleporting(player)) return;

        // Distance is measured from the stored start point, not from the previous position. Many
        // small steps therefore still cancel once they add up past the limit, while turning the
        // head alone changes nothing.
        Location from = teleportManager.getStartLocation(player);
        Location to = event.getTo();
        if (to == null) return;

        double maxDistance = plugin.getConfig().getDouble("teleport.cancel-on-move-distance", 0.5);
        // The world check comes first because Location.distance throws for locations in different
        // worlds. Example: with the default of 0.5, moving from x 10.0 to 10.6 cancels the
        // teleport.
        if (from.getWorld() != to.getWorld() || from.distance(to) > maxDistance) {
            teleportManager.cancelTeleport(player.getUniqueId());
            String msg = plugin.getConfig().getString("teleport.cancel-message");
            if (msg != null) {
                player.sendMessage(ColorUtil.color(msg));
                player.sendActionBar(ColorUtil.color(msg));
            }
        }
    }
}
