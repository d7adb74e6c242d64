// Stand-in for the Bukkit server that loads the plug-in, which can't be had here: it reads plugin.yml,
// enables the main class, dispatches command lines, and keeps players, orbs and every message sent.
// Its main is a console over standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, World {
    private final Map<String, Map<String, Object>> commands;
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final JavaPlugin plugin;
    public final List<Orb> orbs = new ArrayList<>();
    public final Sender console = new Sender("console", true);

    @SuppressWarnings("unchecked")
    public StandInServer() throws Exception {
        Map<String, Object> yml;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        commands = (Map<String, Map<String, Object>>) yml.get("commands");
        ((Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of())).forEach((node, fields) ->
                permissionDefaults.put(node.toLowerCase(), String.valueOf(fields.get("default")).toLowerCase()));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(String.valueOf(yml.get("name")), String.valueOf(yml.get("version"))));
        plugin.onEnable();
    }

    public void shutdown() {
        plugin.onDisable();
    }

    public StandInPlayer join(String name, int level, float exp, boolean op) {
        StandInPlayer player = new StandInPlayer(name, level, exp, op);
        players.put(name.toLowerCase(), player);
        return player;
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact name, ignoring case, is found in this stub; Bukkit's getPlayer also
        // matches the start of an online player's name.
        return players.get(name.toLowerCase());
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        Orb orb = new Orb(location);
        orbs.add(orb);
        return clazz.cast(orb);
    }

    /** Runs a command line ("/exp check", "setlevel Bob 3") as typed by the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        String label = words[0];
        Map<String, Object> command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
            return;
        }
        try {
            if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 1, words.length))
                    && command.get("usage") != null) {
                sender.sendMessage(command.get("usage").toString().replace("<command>", label));
            }
        } catch (RuntimeException e) {
            System.err.println("Unhandled exception executing '" + line.trim() + "': " + e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    public class Sender implements CommandSender {
        private final String name;
        private final boolean op;
        public final List<String> messages = new ArrayList<>();

        Sender(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            System.out.println("[" + name + "] " + message);
        }

        /** By the node's default in plugin.yml; a node it does not declare is for ops only. */
        @Override
        public boolean hasPermission(String node) {
            // Only the spellings true, false and not op are read here, and any other value means
            // op-only; Bukkit also accepts forms such as notop or !op for not-op.
            return switch (permissionDefaults.getOrDefault(node.toLowerCase(), "op")) {
                case "true" -> true;
                case "false" -> false;
                case "not op" -> !op;
                default -> op;
            };
        }

        @Override
        public String getName() {
            return name;
        }
    }

    public class StandInPlayer extends Sender implements Player {
        private int level;
        private float exp;

        StandInPlayer(String name, int level, float exp, boolean op) {
            super(name, op);
            this.level = level;
            this.exp = exp;
        }

        @Override
        public float getExp() {
            return exp;
        }

        @Override
        public void setExp(float exp) {
            this.exp = exp;
        }

        @Override
        public int getLevel() {
            return level;
        }

        @Override
        public void setLevel(int level) {
            this.level = level;
        }

        /** Every player stands at the same spot; each call gives a new copy. */
        @Override
        public Location getLocation() {
            return new Location(0, 64, 0);
        }

        @Override
        public World getWorld() {
            return StandInServer.this;
        }
    }

    public class Orb implements ExperienceOrb {
        public final Location location;
        public int experience;

        Orb(Location location) {
            this.location = location;
        }

        @Override
        public void setExperience(int value) {
            experience = value;
            System.out.println("orb of " + value + " XP at " + location);
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public World getWorld() {
            return StandInServer.this;
        }
    }

    /** Lines: "join NAME LEVEL PROGRESS [op]"; "NAME /command args" typed by that player; else the console's. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("join")) {
                try {
                    server.join(words[1], Integer.parseInt(words[2]), Float.parseFloat(words[3]),
                            words.length > 4 && words[4].equalsIgnoreCase("op"));
                    System.out.println(words[1] + " joined the game");
                } catch (RuntimeException e) {
                    System.out.println("usage: join NAME LEVEL PROGRESS [op]");
                }
            } else if (words.length > 1 && words[1].startsWith("/") && server.getPlayer(words[0]) != null) {
                server.dispatch(server.getPlayer(words[0]), line.trim().substring(words[0].length()));
            } else {
                server.dispatch(server.console, line);
            }
        }
        server.shutdown();
    }
}
