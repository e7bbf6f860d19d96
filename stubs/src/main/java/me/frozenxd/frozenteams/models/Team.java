// Stand-in for the FrozenTeams plug-in: a team with its leaders, its members' rights and its home.
package me.frozenxd.frozenteams.models;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;

public class Team {

    private final String name;
    private final Set<UUID> leaders = new HashSet<>();
    private final Map<UUID, Set<TeamPermission>> permissions = new HashMap<>();
    private Location home;

    public Team(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getHome() {
        return home;
    }

    public void setHome(Location home) {
        this.home = home;
    }

    public boolean hasPermission(UUID member, TeamPermission permission) {
        return permissions.getOrDefault(member, Set.of()).contains(permission);
    }

    public boolean isLeader(UUID member) {
        return leaders.contains(member);
    }

    /** Makes him a member, or the leader, with these rights and no others. */
    public void addMember(UUID member, boolean leader, Set<TeamPermission> rights) {
        if (leader) {
            leaders.add(member);
        } else {
            leaders.remove(member);
        }
        permissions.put(member, rights);
    }
}
