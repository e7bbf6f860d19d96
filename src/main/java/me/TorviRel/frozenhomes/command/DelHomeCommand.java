/*
 * Handles the delete-home command for a player: it checks for a single numeric argument from 1 to
 * 5, confirms with the home manager that the slot holds a home, deletes it, and then reports the
 * result by chat, action bar and sound. Every path returns true, so the server never prints the
 * command's usage text itself.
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

public class DelHomeCommand implements CommandExecutor {

    private final FrozenHomes plugin;
    private final HomeManager homeManager;

    public DelHomeCommand(FrozenHomes plugin) {
        this.plugin = plugin;
        this.homeManager = plugin.getHomeManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Non-player senders stop here, because every later call needs the player pattern
        // variable.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }

        if (args.length != 1) {
            player.sendMessage(ColorUtil.color("&cUsage: /delhome <number>"));
            return true;
        }

        int slot;

        try {
            slot = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
            player.sendMessage(ColorUtil.color("&cInvalid home number."));
            return true;
        }

        // "0" or "6" parse fine but are rejected here, while "abc" was already caught by the
        // NumberFormatException above.
        if (slot < 1 || slot > 5) {
            player.sendMessage(ColorUtil.color("&cHome number must be between 1 and 5."));
            return true;
        }

        // An empty slot only plays the error sound and sends no chat message.
        if (!homeManager.hasHome(player, slot)) {
            SoundUtil.playError(player, plugin);
            return true;
        }

        homeManager.deleteHome(player, slot);

        // The success text comes from config; if the key is missing, the home is still deleted and
        // only the sound confirms it.
        String msg = plugin.getConfig().getString("messages.home-deleted");
        if (msg != null) {
            player.sendMessage(ColorUtil.color(msg));
            player.sendActionBar(ColorUtil.color(msg));
        }

        SoundUtil.playSuccess(player, plugin);

        return true;
    }
}
