// Stand-in of the Minecraft server (not the real one): it loads the plug-in that plugin.yml names
// and reads lines from standard input, each a player joining, typing or clicking (see README.md).
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@Getter
public class ConsoleServer {

    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final World world = new World();
    // The console has every permission and is not a player.
    private final CommandSender console = new CommandSender() {
        public String getName() { return "CONSOLE"; }
        public void sendMessage(String message) { System.out.println("[CONSOLE] " + message); }
        public boolean hasPermission(String name) { return true; }
    };
    private final JavaPlugin plugin;

    /** Loads and enables the plug-in with its data folder at plugins/<name>/ under the work folder. */
    public ConsoleServer(File workFolder) throws Exception {
        Bukkit.setServer(this);
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> commands.put((String) name, new PluginCommand((String) name)));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.initialize(new File(workFolder, "plugins/" + description.get("name")));
        // No onLoad step runs before onEnable, unlike a real server.
        plugin.onEnable();
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        // Only the names under commands in plugin.yml are registered; their aliases are not,
        // unlike a real server.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        // A false result is only handed back, whereas a real server would then send the command's
        // usage message.
        return command.getExecutor().onCommand(sender, command, words[0], args);
    }

    /** A click on a raw, 0-based slot of the player's top inventory; uncancelled, it takes the stack. */
    public void click(Player player, int rawSlot, boolean left) {
        Inventory inventory = player.getTopInventory();
        if (inventory == null) {
            System.out.println(player.getName() + " has no inventory open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, rawSlot, left);
        pluginManager.callEvent(event);
        // Unlike a real server, where an uncancelled click lifts the stack onto the cursor, the
        // stack goes straight into the player's inventory, and any part that finds no free slot is
        // lost.
        if (!event.isCancelled() && inventory.getItem(rawSlot) != null) {
            player.getInventory().addItem(inventory.getItem(rawSlot));
            inventory.setItem(rawSlot, null);
        }
    }

    /** One console line: join, quit, perm, give, click, show, "NAME /command" or "/command". */
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        Player player = players.get(words.length > 1 ? words[1] : "");
        switch (words[0]) {
            case "":
                return;
            case "join":
                players.put(words[1], player = new Player(words[1], world));
                pluginManager.callEvent(new PlayerJoinEvent(player));
                return;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(players.remove(words[1])));
                return;
            case "perm":
                player.getPermissions().add(words[2]);
                return;
            case "give":
                ItemStack itemStack = new ItemStack(Material.matchMaterial(words[2]), Integer.parseInt(words[3]));
                if (words.length > 4) {
                    ItemMeta itemMeta = itemStack.getItemMeta();
                    String[] enchantment = words[4].split(":");
                    itemMeta.addEnchant(Enchantment.getByName(enchantment[0].toUpperCase()), Integer.parseInt(enchantment[1]), true);
                    itemStack.setItemMeta(itemMeta);
                }
                player.getInventory().addItem(itemStack);
                return;
            case "click":
                click(player, Integer.parseInt(words[2]), words[3].equals("left"));
                return;
            case "show":
                if (player.getTopInventory() != null) {
                    print("Menu \"" + player.getTopInventory().getTitle() + "\"", player.getTopInventory());
                }
                print(words[1] + "'s inventory", player.getInventory());
                return;
            default:
                if (line.trim().startsWith("/")) {
                    dispatch(console, line.trim().substring(1));
                } else if (players.containsKey(words[0]) && words[1].startsWith("/")) {
                    dispatch(players.get(words[0]), line.substring(line.indexOf('/') + 1));
                } else {
                    System.out.println("Unknown line: " + line);
                }
        }
    }

    private static void print(String title, Inventory inventory) {
        System.out.println(title + ":");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                System.out.println("  " + slot + ": " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount() + " " + item.getItemMeta());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new File("."));
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            System.out.println("> " + line);
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                System.out.println("Cannot run the line: " + e);
            }
        }
        // A server stopping lets every player leave.
        new ArrayList<>(server.players.keySet()).forEach(name -> server.handle("quit " + name));
    }
}
