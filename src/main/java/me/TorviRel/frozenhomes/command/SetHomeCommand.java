/*
 * Handles the set-home command by scanning slots 1 to 5 in order and saving a home in the first
 * slot that holds none, so a freed lower slot is reused before higher ones. Before saving, it
 * checks that the player may use that slot and that the current world is not restricted. Either
 * failure sends a configured message and the error sound. If all five slots are taken, it reports
 * the limit-reached message.
 */
package me.TorviRel.frozenhomes.command;

import me.TorviRel.frozenhomes.FrozenHomes;
import me.TorviRel.frozenhomes.home.HomeManager;
import me.TorviRel.frozenhomes.util.ColorUtil;
import me.TorviRel.frozenhomes.util.SoundUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetHomeCommand implements CommandExecutor {

    private final FrozenHomes plugin;
    private final HomeManager homeManager;

    public SetHomeCommand(FrozenHomes plugin) {
        this.plugin = plugin;
        this.homeManager = plugin.getHomeManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        // The loop ends at the first empty slot whatever the outcome; with homes in 1 and 3, slot
        // 2 is the one checked and filled.
        for (int i = 1; i <= 5; i++) {

            if (!homeManager.hasHome(player, i)) {

                // Permission is checked only for the first free slot, so if slot 2 is not allowed
                // the command fails even when later slots would be.
                if (!homeManager.canUseHomeSlot(player, i)) {
                    String msg = plugin.getConfig().getString("messages.limit-reached");
                    if (msg != null) {
                        player.sendMessage(ColorUtil.color(msg));
                        player.sendActionBar(ColorUtil.color(msg));
                    }
                    SoundUtil.playError(player, plugin);
                    return true;
                }

                // World restriction is tested after the slot check, so a player at their limit
                // sees limit-reached even in a restricted world.
                if (homeManager.isWorldRestricted(player.getWorld())) {
                    String msg = plugin.getConfig().getString("messages.cannot-set-home");
                    if (msg != null) {
                        player.sendMessage(ColorUtil.color(msg));
                        player.sendActionBar(ColorUtil.color(msg));
                    }
                    SoundUtil.playError(player, plugin);
                    return true;
                }

                homeManager.setHome(player, i);

                String msg = plugin.getConfig().getString("messages.home-set");
                if (msg != null) {
                    player.sendMessage(ColorUtil.color(msg));
                    player.sendActionBar(ColorUtil.color(msg));
                }

                SoundUtil.playSuccess(player, plugin);
                return true;
            }
        }

        // Reached only when all five slots already hold a home.
        String msg = plugin.getConfig().getString("messages.limit-reached");
        if (msg != null) {
            player.sendMessage(ColorUtil.color(msg));
            player.sendActionBar(ColorUtil.color(msg));
        }

        SoundUtil.playError(player, plugin);

        return true;
    }
}
