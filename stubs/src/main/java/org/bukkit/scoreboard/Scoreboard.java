// Stand-in for the Paper server API: a scoreboard whose teams hold entries (player names).
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {

    private final Map<String, Team> entryTeams = new HashMap<>();

    public Team getEntryTeam(String entry) {
        return entryTeams.get(entry);
    }

    /** Puts the entry into the named team, out of any team it was in (the stand-in server's team line). */
    public void addEntry(String teamName, String entry) {
        entryTeams.put(entry, new Team(teamName));
    }
}
