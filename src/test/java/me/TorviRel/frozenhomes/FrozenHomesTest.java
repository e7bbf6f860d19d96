/*
 * Tests start-up and the /homes menu through StandIn.play, which starts the server in a temporary
 * folder, plays typed lines and returns all it printed.
 */
package me.TorviRel.frozenhomes;

import static me.TorviRel.frozenhomes.StandIn.assertPrinted;
import static me.TorviRel.frozenhomes.StandIn.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FrozenHomesTest {

    @TempDir
    Path root;

    @Test
    void serverEnablesThePluginAndItWritesItsConfig() throws Exception {
        // A start with no lines must print nothing at all, neither errors nor log lines.
        assertEquals("", play(root));
        assertTrue(Files.readString(root.resolve("plugins/FrozenHomes/config.yml")).contains("cancel-on-move-distance"));
    }

    @Test
    void homesOpensTheMenuWithEachSlotInItsState() throws Exception {
        // A new player has only the permissions that plugin.yml grants by default: home 1 is free
        // and homes 2 to 5 are locked. Beds sit in slots 12 to 16 above dyes in 21 to 25, and the
        // team banner in 10 above its dye in 19; a part without a newline matches only the start
        // of its line.
        assertPrinted(play(root, "/homes"),
                "[menu] &8Homes (36 slots)\n",
                "  10: RED_BANNER \"&#fc0000ᴛᴇᴀᴍ ʜᴏᴍᴇ\" \"&7You are not in a team\"\n",
                "  12: LIME_BED \"&#00fc00ʜᴏᴍᴇ 1\" \"&7No home set\"\n",
                "  13: RED_BED \"&#fc0000ʜᴏᴍᴇ 2\" \"&7Locked\"\n",
                "  16: RED_BED \"&#fc0000ʜᴏᴍᴇ 5\"",
                "  19: RED_DYE \"&#fc0000ᴛᴇᴀᴍ ʜᴏᴍᴇ\"",
                "  21: LIME_DYE \"&#00fc00ʜᴏᴍᴇ 1\" \"&fClick to set home 1 here\"\n",
                "  22: GRAY_DYE \"&#fc0000ʜᴏᴍᴇ 2\"",
                "  25: GRAY_DYE \"&#fc0000ʜᴏᴍᴇ 5\"");
    }

    @Test
    void consoleCannotOpenTheMenu() throws Exception {
        assertEquals("[console] Only players can use this command.\n", play(root, "console /homes"));
    }
}
