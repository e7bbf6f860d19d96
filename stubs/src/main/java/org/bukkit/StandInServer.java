// Stand-in for the Paper server: loads the plug-in that plugin.yml names and plays one player, Steve, by typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.frozenxd.frozenteams.managers.TeamManager;
import me.frozenxd.frozenteams.models.TeamPermission;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    private static final LegacyComponentSerializer AMPERSAND =
            LegacyComponentSerializer.builder().character('&').hexColors().build();

    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    final Map<String, World> worlds = new HashMap<>();
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final CommandSender console = new CommandSender("console");
    private Player steve;

    private StandInServer(PrintStream out) {
        this.out = out;
    }

    /** Runs in run/, with FrozenTeams enabled too when started with --frozenteams. */
    public static void main(String[] args) throws Exception {
        run(new File("run"), Arrays.asList(args).contains("--frozenteams"),
                new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    /** Starts in root, plays the lines of input one tick each, and stops at their end or at "stop". */
    public static void run(File root, boolean frozenTeams, BufferedReader input, PrintStream out) throws Exception {
        StandInServer server = new StandInServer(out);
        Bukkit.server = server;
        if (frozenTeams) {
            JavaPlugin teams = new JavaPlugin();
            teams.init("FrozenTeams", new File(root, "plugins/FrozenTeams"), Map.of());
            new TeamManager();
            server.plugins.add(teams);
        }
        Set<String> defaultPermissions = server.load(root);
        server.steve = new Player("Steve", spawn("world"), defaultPermissions);
        for (JavaPlugin plugin : server.plugins) {
            server.pluginManager.enablePlugin(plugin);
        }
        server.pluginManager.callEvent(new PlayerJoinEvent(server.steve));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.play(line.trim().split("\\s+"));
                }
                server.scheduler.tick();
            } catch (Exception e) {
                out.println("[error] " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        server.pluginManager.disablePlugins();
    }

    /** Creates the main class that plugin.yml names; gives back the permissions it declares "default: true". */
    @SuppressWarnings("unchecked")
    private Set<String> load(File root) throws ReflectiveOperationException {
        InputStream yml = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml");
        Map<String, Object> description = new Yaml().load(yml);
        String name = (String) description.get("name");
        Map<String, Command> commands = new LinkedHashMap<>();
        ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()
                .forEach(command -> commands.put(command, new Command()));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(root, "plugins/" + name), commands);
        plugins.add(plugin);
        Set<String> defaults = new HashSet<>();
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of())).forEach((node, permission) -> {
            // Only default true grants a node here; Bukkit also grants a node whose default is not
            // op to a player who is not an operator.
            if (Boolean.TRUE.equals(permission.get("default"))) {
                defaults.add(node);
            }
        });
        return defaults;
    }

    private void play(String[] words) throws Exception {
        switch (words[0]) {
            case "console" -> command(console, Arrays.copyOfRange(words, 1, words.length));
            case "click" -> {
                if (steve.getOpenInventory() == null) {
                    out.println("[no menu open]");
                } else {
                    pluginManager.callEvent(new InventoryClickEvent(steve, steve.getOpenInventory(), Integer.parseInt(words[1])));
                }
            }
            case "move" -> {
                Location from = steve.getLocation();
                Location to = new Location(steve.getWorld(), Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]), from.getYaw(), from.getPitch());
                pluginManager.callEvent(new PlayerMoveEvent(steve, from, to));
                // The player moves even if a listener cancelled the event, unlike Bukkit, which
                // puts a player whose move was cancelled back where he came from.
                steve.moveTo(to);
            }
            case "world" -> steve.moveTo(spawn(words[1]));
            case "wait" -> {
                for (int tick = 0; tick < 20 * Integer.parseInt(words[1]); tick++) {
                    scheduler.tick();
                }
            }
            case "perm" -> steve.addPermission(words[1]);
            case "team" -> scoreboardManager.getMainScoreboard().addEntry(words[1], steve.getName());
            case "fteam" -> {
                Set<TeamPermission> rights = new HashSet<>();
                for (int i = 3; i < words.length; i++) {
                    rights.add(TeamPermission.valueOf(words[i]));
                }
                TeamManager.get().join(steve.getUniqueId(), words[1], words[2].equals("leader"), rights);
            }
            case "quit" -> {
                steve.setOnline(false);
                pluginManager.callEvent(new PlayerQuitEvent(steve));
            }
            case "join" -> {
                steve.setOnline(true);
                pluginManager.callEvent(new PlayerJoinEvent(steve));
            }
            default -> command(steve, words);
        }
    }

    /** Where Steve joins, and where he lands in another world. */
    private static Location spawn(String world) {
        // Every world's spawn here is 0 64 0 with no rotation, unlike Bukkit, where each world
        // keeps its own spawn location.
        return new Location(Bukkit.getWorld(world), 0, 64, 0, 0, 0);
    }

    /** Words such as "/delhome" "1" go to the executor registered for that command. */
    private void command(CommandSender sender, String[] words) {
        String label = words[0].startsWith("/") ? words[0].substring(1) : "";
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(label);
            if (command != null) {
                // The executor's result is ignored, unlike Bukkit, which sends the command's usage
                // message when it returns false.
                command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        out.println("[unknown] " + String.join(" ", words));
    }

    public static void print(String line) {
        Bukkit.server.out.println(line);
    }

    /** A text in '&' form, hex colours as &#rrggbb. */
    public static String text(Component component) {
        return AMPERSAND.serialize(component);
    }

    /** A legacy '§' text, such as a menu title, in '&' form. */
    public static String legacyText(String legacy) {
        return text(LegacyComponentSerializer.legacySection().deserialize(legacy));
    }
}
