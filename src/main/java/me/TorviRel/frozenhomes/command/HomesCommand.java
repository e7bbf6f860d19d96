/*
 * Executor for /homes: a player gets a newly built homes menu, while any other sender, such as the
 * console, only gets a refusal message.
 */
package me.TorviRel.frozenhomes.command;

import me.TorviRel.frozenhomes.FrozenHomes;
import me.TorviRel.frozenhomes.gui.HomesGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /homes. It opens the homes menu.
 */
public class HomesCommand implements CommandExecutor {

    private final FrozenHomes plugin;

    public HomesCommand(FrozenHomes plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            // Returning true keeps Bukkit from also sending plugin.yml's usage text.
            return true;
        }

        new HomesGUI(plugin).open(player);

        return true;
    }
}
