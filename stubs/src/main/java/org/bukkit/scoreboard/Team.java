// Stand-in for the Paper server API: a scoreboard team, known by its name.
package org.bukkit.scoreboard;

public class Team {

    private final String name;

    public Team(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
