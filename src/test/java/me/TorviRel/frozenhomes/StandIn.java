package me.TorviRel.frozenhomes;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Starts the stand-in server in a folder as the README's start does, plays typed lines and gives
 * back what it printed.
 */
final class StandIn {

    private StandIn() {
    }

    static String play(Path root, boolean frozenTeams, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInServer.run(root.toFile(), frozenTeams, new BufferedReader(new StringReader(String.join("\n", lines))),
                new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    static String play(Path root, String... lines) throws Exception {
        return play(root, false, lines);
    }

    /** Names a restricted world in config.yml, as an admin does between two starts. */
    static void restrictWorld(Path root, String path, String world) throws Exception {
        play(root);
        File file = root.resolve("plugins/FrozenHomes/config.yml").toFile();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(path, List.of(world));
        config.save(file);
    }

    /** Each expected text is printed, in this order. */
    static void assertPrinted(String out, String... expected) {
        int from = 0;
        for (String text : expected) {
            int at = out.indexOf(text, from);
            assertTrue(at >= 0, "missing, in order: " + text + "\n--- printed:\n" + out);
            from = at + text.length();
        }
    }
}
