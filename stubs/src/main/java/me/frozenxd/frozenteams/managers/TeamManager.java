// Stand-in for the FrozenTeams plug-in: its team manager, made when the plug-in is enabled.
package me.frozenxd.frozenteams.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.frozenxd.frozenteams.models.Team;
import me.frozenxd.frozenteams.models.TeamPermission;
import org.bukkit.Location;

public class TeamManager {

    private static TeamManager instance;

    private final Map<String, Team> teams = new HashMap<>();
    private final Map<UUID, Team> teamOfMember = new HashMap<>();

    public TeamManager() {
        instance = this;
    }

    public static TeamManager get() {
        return instance;
    }

    public Team getTeamOf(UUID member) {
        return teamOfMember.get(member);
    }

    public void setHome(Team team, Location home) {
        team.setHome(home);
    }

    public void removeHome(Team team) {
        team.setHome(null);
    }

    /** Puts him into the named team, made if new (the stand-in server's fteam line). */
    public void join(UUID member, String teamName, boolean leader, Set<TeamPermission> rights) {
        Team team = teams.computeIfAbsent(teamName, Team::new);
        team.addMember(member, leader, rights);
        teamOfMember.put(member, team);
    }
}
