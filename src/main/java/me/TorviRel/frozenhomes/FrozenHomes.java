/*
 * Plug-in entry point: on enable it writes the default config.yml if absent, creates the personal,
 * team and teleport managers, binds /sethome, /delhome and /homes to their executors and registers
 * the inventory, join/quit and move listeners. Executors and listeners receive the plug-in itself
 * and reach the managers through its getters. On disable only the teleport manager is shut down.
 */
package me.TorviRel.frozenhomes;

import me.TorviRel.frozenhomes.command.DelHomeCommand;
import me.TorviRel.frozenhomes.command.HomesCommand;
import me.TorviRel.frozenhomes.command.SetHomeCommand;
import me.TorviRel.frozenhomes.home.HomeManager;
import me.TorviRel.frozenhomes.home.TeleportManager;
import me.TorviRel.frozenhomes.listener.InventoryListener;
import me.TorviRel.frozenhomes.listener.JoinQuitListener;
import me.TorviRel.frozenhomes.listener.MoveListener;
import me.TorviRel.frozenhomes.team.TeamHomeManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class FrozenHomes extends JavaPlugin {

    private HomeManager homeManager;
    private TeamHomeManager teamHomeManager;
    private TeleportManager teleportManager;

    @Override
    public void onEnable() {
        // Copies the bundled config.yml only when the data folder has none, so an admin's edits
        // survive restarts.
        saveDefaultConfig();

        homeManager = new HomeManager(this);
        teamHomeManager = new TeamHomeManager(this);
        teleportManager = new TeleportManager(this);

        // getCommand gives null for a name that plugin.yml does not declare, so each of these
        // three must be declared there.
        getCommand("sethome").setExecutor(new SetHomeCommand(this));
        getCommand("delhome").setExecutor(new DelHomeCommand(this));
        getCommand("homes").setExecutor(new HomesCommand(this));

        // The listeners read the managers in their constructors, so they come after them.
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new InventoryListener(this), this);
        pluginManager.registerEvents(new JoinQuitListener(this), this);
        pluginManager.registerEvents(new MoveListener(this), this);
    }

    @Override
    public void onDisable() {
        // Homes need no saving here, since both managers write their YAML file on each change.
        teleportManager.shutdown();
    }

    public HomeManager getHomeManager() {
        return homeManager;
    }

    public TeamHomeManager getTeamHomeManager() {
        return teamHomeManager;
    }

    public TeleportManager getTeleportManager() {
        return teleportManager;
    }
}
