/*
 * Tests personal homes through typed lines: /sethome filling the first free home the player may
 * use, /delhome's argument checks, the bed's countdown and what cancels it, the dyes with their
 * delete confirmation, and homes lasting across a restart. A second play in the same temporary
 * folder is a restart that reads the files the first one wrote.
 */
package me.TorviRel.frozenhomes;

import static me.TorviRel.frozenhomes.StandIn.assertPrinted;
import static me.TorviRel.frozenhomes.StandIn.play;
import static me.TorviRel.frozenhomes.StandIn.restrictWorld;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HomeManagerTest {

    /**
     * Each confirmation goes to chat, then to the action bar, then plays a sound.
     */
    private static final String SET = "[chat] &aHome set.\n[actionbar] &aHome set.\n[sound] entity.player.levelup\n";
    private static final String LIMIT = "[chat] &cYou cannot set more homes.\n[actionbar] &cYou cannot set more homes.\n"
            + "[sound] entity.villager.no\n";
    private static final String DELETED = "[chat] &cHome deleted.\n[actionbar] &cHome deleted.\n[sound] entity.player.levelup\n";
    private static final String COUNTDOWN = "[chat] &eTeleporting in 5...\n";
    private static final String TELEPORTED = "[chat] &aTeleported.\n";

    @TempDir
    Path root;

    @Test
    void sethomeFillsTheFirstEmptySlotWhileItsPermissionAllows() throws Exception {
        // Trace: the first /sethome fills home 1; the second finds no free home the player may use
        // and hits LIMIT; once home 2 is granted it fills home 2; after home 1 is deleted, the
        // next /sethome fills home 1 again, so the menu shows beds 12 and 13 set and 14 locked.
        String out = play(root, "/sethome", "/sethome", "perm frozenhomes.home.2", "/sethome",
                "/delhome 1", "/sethome", "/homes");
        assertTrue(out.startsWith(SET + LIMIT + SET + DELETED + SET), out);
        assertPrinted(out, "  12: LIGHT_BLUE_BED", "  13: LIGHT_BLUE_BED", "  14: RED_BED");

        // restrictWorld runs and stops the server once, then edits config.yml, so the next play is
        // a restart that still has homes 1 and 2. With home 3 granted, both /sethome and the home
        // 3 dye in slot 23 are refused in nether, the dye without an action bar line.
        restrictWorld(root, "homes.restricted-worlds", "nether");
        String cannot = "[chat] &cYou cannot set a home in this world.\n";
        assertPrinted(play(root, "perm frozenhomes.home.3", "world nether", "/sethome", "/homes", "click 23"),
                cannot + "[actionbar] &cYou cannot set a home in this world.\n[sound] entity.villager.no\n",
                "[menu] ", cannot + "[sound] entity.villager.no\n");
    }

    @Test
    void delhomeChecksItsArgumentAndDeletesASetHome() throws Exception {
        // No argument, a non-number, then 0 and 6 are refused with their own messages before
        // /delhome 3 tries a home that was never set; the later /sethome and /delhome 1 leave home
        // 1 empty, so its bed is lime again.
        String out = play(root, "/delhome", "/delhome x", "/delhome 0", "/delhome 6", "/delhome 3",
                "/sethome", "/delhome 1", "/homes");
        String range = "[chat] &cHome number must be between 1 and 5.\n";
        assertTrue(out.startsWith("[chat] &cUsage: /delhome <number>\n[chat] &cInvalid home number.\n"
                + range + range + "[sound] entity.villager.no\n" + SET + DELETED + "[menu] "), out);
        assertPrinted(out, "  12: LIME_BED \"&#00fc00ʜᴏᴍᴇ 1\"");
    }

    @Test
    void bedStartsACountdownThatWalkingOrQuittingCancels() throws Exception {
        // Each line also runs one tick, and wait 5 runs 100 more, enough for the countdown from 5
        // to end in the teleport back to 3 64 3; the 0.3-block step does not cancel it.
        String out = play(root, "move 3 64 3", "/sethome", "move 0 64 0", "/homes", "click 12", "move 0.3 64 0", "wait 5");
        assertPrinted(out, "[sound] ui.button.click\n[menu closed]\n" + COUNTDOWN, "[chat] &eTeleporting in 4...\n",
                "[chat] &eTeleporting in 1...\n", "[teleport] world 3.0 64.0 3.0\n" + TELEPORTED);

        // Steps to 0.4 and then 0.8 cancel the first countdown, and quitting ends the second; the
        // count of two proves that neither printed past its first line.
        out = play(root, "/homes", "click 12", "move 0.4 64 0", "move 0.8 64 0", "wait 6",
                "/homes", "click 12", "quit", "wait 6");
        assertPrinted(out, COUNTDOWN, "[chat] &cTeleport cancelled: you moved.\n", COUNTDOWN);
        assertFalse(out.contains("[teleport]"), out);
        assertEquals(2, out.split("\\[chat] &eTeleporting in", -1).length - 1, out);
    }

    @Test
    void dyesSetHomesAndConfirmTheirDeletion() throws Exception {
        // Dye clicks: 22 refuses locked home 2, 21 sets home 1 and reopens the menu, and 21 again
        // opens the 27-slot delete confirmation, where 11 returns to Homes and, after reopening
        // it, 15 deletes home 1 so the dye turns lime.
        assertPrinted(play(root, "/homes", "click 22", "click 21", "click 21", "click 11", "click 21", "click 15"),
                "[menu] ", "[sound] entity.villager.no\n[sound] entity.player.levelup\n[chat] &aHome set.\n[menu] ",
                "  21: BLUE_DYE", "[menu] &8Delete Home 1 (27 slots)\n", "[menu] &8Homes", "  21: BLUE_DYE",
                "[menu] &8Delete Home 1", "[sound] entity.player.levelup\n[chat] &cHome deleted.\n[menu] &8Homes",
                "  21: LIME_DYE");
    }

    @Test
    void homesLastAcrossARestart() throws Exception {
        // stop disables the plug-in and ends the run; the next play is a restart that reads
        // homes.yml from the same folder.
        play(root, "move 7 70 -2", "/sethome", "stop");
        assertPrinted(play(root, "/homes", "click 12", "wait 5"), "[teleport] world 7.0 70.0 -2.0\n");
    }
}
