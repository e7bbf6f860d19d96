/*
 * Answers team-home questions and sets or deletes the home for one player, choosing a backend on
 * each call by asking whether the bridge is available. In file mode the team-homes.yml tree is
 * loaded once at construction and saved after each change, keyed by scoreboard team name in
 * HomeManager's location layout. Set and delete check team, then management right, then (set only)
 * the world, and return the first failed check as a SetResult.
 */
package me.TorviRel.frozenhomes.team;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import me.TorviRel.frozenhomes.FrozenHomes;
import me.TorviRel.frozenhomes.home.HomeManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

/**
 * The home of the player's team. While FrozenTeams is available, teams, their homes and the
 * members' rights come from it through the bridge. Otherwise the player's team is his team on the
 * main scoreboard, its home is kept by team name in team-homes.yml, and every member may reach and
 * manage it.
 */
public class TeamHomeManager {

    /**
     * Delete results reuse this enum; WORLD_RESTRICTED only comes from setting, FAILED from a
     * refused bridge call or a failed file write.
     */
    public enum SetResult { SUCCESS, NO_PERMISSION, WORLD_RESTRICTED, NO_TEAM, FAILED }

    private final FrozenHomes plugin;
    private final FrozenTeamsBridge bridge;
    private final File file;
    private final YamlConfiguration data;

    public TeamHomeManager(FrozenHomes plugin) {
        this.plugin = plugin;
        this.bridge = new FrozenTeamsBridge(plugin.getLogger());
        this.file = new File(plugin.getDataFolder(), "team-homes.yml");
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    public boolean hasTeam(Player player) {
        if (bridge.isAvailable()) return bridge.isInTeam(player.getUniqueId());
        return scoreboardTeam(player) != null;
    }

    public boolean hasTeamHome(Player player) {
        return getTeamHome(player) != null;
    }

    public Location getTeamHome(Player player) {
        if (bridge.isAvailable()) return bridge.getTeamHome(player.getUniqueId());
        String team = scoreboardTeam(player);
        // A player with no scoreboard team gets null, which hasTeamHome reports as no home.
        return team == null ? null : HomeManager.readLocation(data, team);
    }

    public boolean canAccessTeamHome(Player player) {
        if (bridge.isAvailable()) return bridge.canAccessTeamHome(player.getUniqueId());
        // Without the bridge only team membership is checked, not whether a home has been set.
        return hasTeam(player);
    }

    public boolean isWorldRestricted(World world) {
        return plugin.getConfig().getStringList("team-home.restricted-worlds").contains(world.getName());
    }

    public SetResult setTeamHome(Player player) {
        // The order decides which error wins: a player with no team standing in a restricted world
        // gets NO_TEAM, not WORLD_RESTRICTED.
        if (!hasTeam(player)) return SetResult.NO_TEAM;
        if (!canManageTeamHome(player)) return SetResult.NO_PERMISSION;
        if (isWorldRestricted(player.getWorld())) return SetResult.WORLD_RESTRICTED;

        if (bridge.isAvailable()) {
            return bridge.setTeamHome(player.getUniqueId(), player.getLocation()) ? SetResult.SUCCESS : SetResult.FAILED;
        }
        // With the bridge unavailable, hasTeam above checked this same scoreboard team, so the
        // name used as the path is not null.
        HomeManager.writeLocation(data, scoreboardTeam(player), player.getLocation());
        return save();
    }

    public SetResult deleteTeamHome(Player player) {
        if (!hasTeam(player)) return SetResult.NO_TEAM;
        if (!canManageTeamHome(player)) return SetResult.NO_PERMISSION;

        if (bridge.isAvailable()) {
            return bridge.removeTeamHome(player.getUniqueId()) ? SetResult.SUCCESS : SetResult.FAILED;
        }
        // Removes the team's whole section; deleting when no home is set still saves and returns
        // SUCCESS.
        data.set(scoreboardTeam(player), null);
        return save();
    }

    private boolean canManageTeamHome(Player player) {
        return !bridge.isAvailable() || bridge.canManageTeamHome(player.getUniqueId());
    }

    private String scoreboardTeam(Player player) {
        // Looked up by player name, since main-scoreboard entries for players are their names.
        Team team = Bukkit.getScoreboardManager().getMainScoreboard().getEntryTeam(player.getName());
        return team == null ? null : team.getName();
    }

    private SetResult save() {
        try {
            data.save(file);
            return SetResult.SUCCESS;
        } catch (IOException e) {
            plugin.getLogger().log(Level.WARNING, "Could not save team-homes.yml", e);
            // Set and delete return this result as their own, so a failed write reaches the caller
            // as FAILED, unlike personal homes.
            return SetResult.FAILED;
        }
    }
}
