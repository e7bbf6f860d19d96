// Stand-in for the FrozenTeams plug-in: the team rights that FrozenHomes asks about.
package me.frozenxd.frozenteams.models;

public enum TeamPermission {
    TEAM_HOME_SET,
    TEAM_HOME_ACCESS
}
