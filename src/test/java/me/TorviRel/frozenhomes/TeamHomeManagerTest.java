/*
 * Tests team homes in both modes: without a team the banner and dye refuse; a main-scoreboard team
 * sets, reaches, confirms and deletes its home, which lasts across restarts and is kept out of
 * restricted worlds; with FrozenTeams the home lives in the team manager and each member's set and
 * access rights are enforced separately.
 */
package me.TorviRel.frozenhomes;

import static me.TorviRel.frozenhomes.StandIn.assertPrinted;
import static me.TorviRel.frozenhomes.StandIn.play;
import static me.TorviRel.frozenhomes.StandIn.restrictWorld;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TeamHomeManagerTest {

    private static final String ERROR = "[sound] entity.villager.no\n";
    private static final String NO_TEAM_PERMISSION = ERROR + "[chat] &cYour team does not allow you to do that.\n";
    /**
     * Slot 19's dye reads create while the team has no home and delete once it has one.
     */
    private static final String CREATE = "  19: RED_DYE \"&#00fc00ᴄʀᴇᴀᴛᴇ ᴛᴇᴀᴍ ʜᴏᴍᴇ\"";
    private static final String DELETE = "  19: RED_DYE \"&#fc0000ᴅᴇʟᴇᴛᴇ ᴛᴇᴀᴍ ʜᴏᴍᴇ\"";
    private static final String SET = "[sound] entity.player.levelup\n[chat] &aHome set.\n[menu] ";
    private static final String DELETED = "[sound] entity.player.levelup\n[chat] &cHome deleted.\n[menu] ";
    private static final String CONFIRM = "[menu] &8Confirm Team Home Delete (27 slots)\n";

    @TempDir
    Path root;

    @Test
    void withoutATeamBannerAndDyeRefuse() throws Exception {
        String noTeam = "[chat] &cYou are not in a team.\n" + ERROR;
        // Without a team, both the banner and the dye answer with the not-in-a-team message and
        // the error sound.
        assertPrinted(play(root, "/homes", "click 10", "click 19"),
                "  10: RED_BANNER \"&#fc0000ᴛᴇᴀᴍ ʜᴏᴍᴇ\"", "  19: RED_DYE \"&#fc0000ᴛᴇᴀᴍ ʜᴏᴍᴇ\"", noTeam + noTeam);
    }

    @Test
    void scoreboardTeamSetsReachesAndDeletesItsHome() throws Exception {
        // Trace: with scoreboard team red at 4 64 4, the banner refuses with the error sound and
        // the dye creates the home; then, from 0 64 0, the banner closes the menu and teleports
        // back after five seconds; 11 on the confirmation returns to Homes and 15 deletes, leaving
        // the create dye.
        String out = play(root, "team red", "move 4 64 4", "/homes", "click 10", "click 19", "move 0 64 0",
                "click 10", "wait 5", "/homes", "click 19", "click 11", "click 19", "click 15");
        assertPrinted(out, "  10: RED_BANNER \"&#00a4fcᴛᴇᴀᴍ ʜᴏᴍᴇ\" \"&7No team home set\"", CREATE, ERROR + SET,
                "\"&fClick to teleport\"", DELETE, "[menu closed]", "[teleport] world 4.0 64.0 4.0\n",
                CONFIRM, "[menu] &8Homes", DELETE, CONFIRM, DELETED, CREATE);
        // No log line: without FrozenTeams there is nothing to detect and no save failed.
        assertFalse(out.contains("[log]"), out);
    }

    @Test
    void scoreboardTeamHomeLastsAndKeepsOutOfRestrictedWorlds() throws Exception {
        // The home set at spawn survives stop, so after the restart the dye offers delete.
        play(root, "team red", "/homes", "click 19", "stop");
        assertPrinted(play(root, "team red", "/homes"), DELETE);

        restrictWorld(root, "team-home.restricted-worlds", "nether");
        assertPrinted(play(root, "team blue", "world nether", "/homes", "click 19"),
                "[chat] &cYou cannot set a home in this world.\n" + ERROR);
    }

    @Test
    void frozenTeamsKeepsTheHomeAndGrantsItsRights() throws Exception {
        assertPrinted(play(root, true, "fteam blue leader", "/homes", "click 19", "click 10", "wait 5",
                        "/homes", "click 19", "click 15"),
                "[log] FrozenTeams detected", SET, DELETE, "[teleport] world 0.0 64.0 0.0\n", CONFIRM, DELETED, CREATE);
        // With FrozenTeams the home lives only in its team manager, so no team-homes.yml is
        // written.
        assertFalse(Files.exists(root.resolve("plugins/FrozenHomes/team-homes.yml")));

        // Each fteam line replaces the member's rights: ACCESS alone cannot set the home, SET
        // alone sets it but cannot teleport, and both together teleport; the leader above needed
        // no listed rights.
        assertPrinted(play(root, true, "fteam blue member TEAM_HOME_ACCESS", "/homes", "click 19",
                        "fteam blue member TEAM_HOME_SET", "click 19", "click 10",
                        "fteam blue member TEAM_HOME_SET TEAM_HOME_ACCESS", "click 10", "wait 5"),
                NO_TEAM_PERMISSION, SET, "[chat] &cYour team does not allow you to do that.\n" + ERROR,
                "[teleport] world 0.0 64.0 0.0\n");
    }
}
