// Stand-in for a Bukkit server, not the real one and not Minecraft: it loads the plugin by its plugin.yml,
// lets one player and the console use it, and prints every change that the plugin makes.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    static final String USAGE = "Lines: /lb ... (the player), lb ... (the console), place X Y Z, break X Y Z,"
            + " step X Y Z, tp X Y Z, op, deop";

    public final File pluginsFolder;
    public final World world = new World();
    public final Player player = new Player("Steve", new Location(world, 0, 64, 0));
    public final List<String> consoleMessages = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            consoleMessages.add(message);
            System.out.println("[to console] " + message);
        }
    };
    public Map<String, Object> description;
    public JavaPlugin plugin;
    private final PluginManager pluginManager = new PluginManager();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads the plugin that plugin.yml on the classpath names, as a server does, and enables it. */
    public JavaPlugin load() throws ReflectiveOperationException {
        description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.getLogger().info("Enabling " + description.get("name") + " v" + description.get("version"));
        // The plugin is enabled at once with no onLoad call, unlike Bukkit, which calls onLoad
        // before enabling.
        plugin.onEnable();
        return plugin;
    }

    /** Hands a command that plugin.yml declares to the plugin. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        if (!isCommand(words[0])) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // The boolean from onCommand is dropped, unlike Bukkit, which sends the command's
            // plugin.yml usage when it is false.
            plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            plugin.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + line + "'", e);
        }
    }

    private boolean isCommand(String label) {
        // Only keys under commands match, so plugin.yml aliases get the unknown-command reply,
        // unlike Bukkit, which registers them.
        return ((Map<?, ?>) description.get("commands")).containsKey(label.toLowerCase());
    }

    /** One typed line: a command of the player's (with a slash) or the console's, or a move of the player's. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (line.startsWith("/")) {
            dispatch(player, line.substring(1));
        } else if (isCommand(words[0])) {
            dispatch(console, line);
        } else if (words[0].equals("op") || words[0].equals("deop")) {
            player.op = words[0].equals("op");
            System.out.println(player.getName() + " is op: " + player.op);
        } else if (words.length == 4 && words[1].matches("-?\\d+") && words[2].matches("-?\\d+") && words[3].matches("-?\\d+")) {
            Location at = new Location(world, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
            move(words[0], at);
        } else {
            System.out.println(USAGE);
        }
    }

    private void move(String what, Location at) {
        Block block = world.getBlockAt(at);
        List<ItemStack> items = player.getInventory().items;
        if (what.equals("tp")) {
            player.teleport(at);
        } else if (what.equals("step")) {
            pluginManager.callEvent(new PlayerInteractEvent(player, Action.PHYSICAL, block));
        } else if (what.equals("break")) {
            pluginManager.callEvent(new BlockBreakEvent(block, player));
            // The block becomes air even if a listener cancelled the event, unlike Bukkit, which
            // then keeps the block.
            if (block.getType() != Material.AIR) block.setType(Material.AIR);
        } else if (what.equals("place") && !items.isEmpty()) {
            // No BlockPlaceEvent is fired, unlike Bukkit, where listeners see the placement first.
            block.setType(items.get(0).getType());
            items.get(0).setAmount(items.get(0).getAmount() - 1);
            if (items.get(0).getAmount() <= 0) items.remove(0);
        } else {
            System.out.println(what.equals("place") ? "Nothing to place" : USAGE);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
        Server server = new Server(new File("plugins"));
        server.load();
        System.out.println(server.player.getName() + " joined at " + server.player.getLocation() + ". " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.trim().isEmpty()) server.run(line);
        }
    }
}
