/*
 * Exercises the plug-in end to end. A ConsoleServer, created lazily on the temporary folder, takes
 * lines such as joins, permission grants, gives, player commands and clicks. The tests then read
 * players' inventories and messages, the saved YAML files and the kit store of KitsPlugin.
 * startWithKits appends two kits to the written config and restarts so that they load. restart
 * drops the server, so the next line builds a new one on the same folder, which checks what
 * survives on disk.
 */
package ru.elbetix.kits;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import server.ConsoleServer;

import ru.elbetix.kits.kit.Kit;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Each test starts the plug-in in the server stand-in on a fresh data folder and drives it with
 * console lines.
 */
class KitsPluginTest {

    /**
     * Item lines are split on semicolons. As the first test checks, the sword line gives display
     * name, material, durability 5, amount 1, lore and a lower-case enchantment with level 2.
     * '0;297;0;16' gives 16 BREAD with no display name. Start needs no permission and has a
     * cooldown; Vip needs kits.vip. Menu slots 1 and 2 show up at raw slots 0 and 1.
     */
    private static final String KITS = "Kits:\n"
            + "  Start:\n    Icon: APPLE\n    Name: '&aСтарт'\n    Lore: ['&7Еда']\n    Slot: 1\n"
            + "    Allows: {permission: false, cooldown: true}\n    Cooldown: 6\n"
            + "    Items: ['&cКлинок;DIAMOND_SWORD;5;1;&7Острый;enchantment:damage_all,2', '0;297;0;16']\n"
            + "  Vip:\n    Icon: APPLE\n    Name: '&6Вип'\n    Slot: 2\n"
            + "    Allows: {permission: true, cooldown: false}\n    Permission: kits.vip\n    Items: ['0;1;0;1']\n";

    /**
     * JUnit gives each test its own empty folder, so no files leak between tests.
     */
    @TempDir
    File folder;
    /**
     * Null until the first run and again after restart.
     */
    ConsoleServer server;

    /**
     * Builds the server on first use, then hands each line to it in order.
     */
    private void run(String... lines) throws Exception {
        if (server == null) {
            server = new ConsoleServer(folder);
        }
        Arrays.stream(lines).forEach(server::handle);
    }

    /**
     * Forgets the current server; run then builds a new one on the same folder, so what carries
     * over is what was written under it.
     */
    private void restart(String... lines) throws Exception {
        server = null;
        run(lines);
    }

    /**
     * The first run writes the default config; KITS is appended to it, and the restart reads the
     * two kits back.
     */
    private void startWithKits() throws Exception {
        run();
        Files.write(file("config.yml").toPath(), KITS.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        restart();
    }

    private File file(String path) {
        // Paths resolve inside the plug-in's data folder under the temporary folder.
        return new File(folder, "plugins/Kits/" + path);
    }

    private Player player(String name) {
        return server.getPlayers().get(name);
    }

    /**
     * Raw slots are 0-based, so menu slot 1 is raw slot 0.
     */
    private ItemStack cell(String name, int rawSlot) {
        return player(name).getTopInventory().getItem(rawSlot);
    }

    /**
     * Kits are looked up in lower case: the config's Start is found as start, and the kit made by
     * /createkit Food is found as food.
     */
    private Kit kit(String name) {
        return ((KitsPlugin) server.getPlugin()).getKitStorage().getKitMap().get(name);
    }

    @Test
    void startWritesDefaultConfigAndLoadsKits() throws Exception {
        startWithKits();
        // The players folder comes from onEnable even before any player joins.
        assertTrue(file("players").isDirectory());

        ItemMeta meta = kit("start").getItemList().get(0).getItemMeta();
        assertEquals(5, kit("start").getItemList().get(0).getDurability());
        assertEquals("§cКлинок", meta.getDisplayName());
        assertEquals(Collections.singletonList("§7Острый"), meta.getLore());
        // damage_all in the config resolves to DAMAGE_ALL, so the enchantment name is matched
        // regardless of case.
        assertEquals(2, meta.getEnchants().get(Enchantment.DAMAGE_ALL));
        ItemStack bread = kit("start").getItemList().get(1);
        assertEquals(Material.BREAD, bread.getType());
        assertEquals(16, bread.getAmount());
        // A 0 in the name field leaves the bread without a display name.
        assertNull(bread.getItemMeta().getDisplayName());
    }

    @Test
    void createKitSavesInventoryAndLoadsItBackAfterRestart() throws Exception {
        // kits.admin lets Admin run /createkit; the sword and bread land in inventory slots 0 and
        // 1.
        run("join Admin", "perm Admin kits.admin", "give Admin DIAMOND_SWORD 1 damage_all:3", "give Admin BREAD 16");
        // A worn sword: its durability does not fit a byte.
        player("Admin").getInventory().getItem(0).setDurability((short) 300);
        run("Admin /createkit Food");

        assertEquals("§6Kits §8| §fВы успешно создали набор §eFood", player("Admin").getMessages().get(0));
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
        // The saved form is 0 for no name, then type id, durability, amount and the enchantment
        // under its upper-case name. The durability 300 is written in full.
        assertEquals(Arrays.asList("0;276;300;1;enchantment:DAMAGE_ALL,3", "0;297;0;16"), config.getStringList("Kits.Food.Items"));
        // A kit made by /createkit is saved with cooldown 6.
        assertEquals(6, config.getLong("Kits.Food.Cooldown"));
        // Bread eaten after the kit is made stays in the kit.
        player("Admin").getInventory().getItem(1).setAmount(1);
        // Eating from the player's stack leaves the kit's 16 untouched, so the kit holds its own
        // stacks rather than the inventory's.
        assertEquals(16, kit("food").getItemList().get(1).getAmount());

        restart();
        ItemStack sword = kit("food").getItemList().get(0);
        assertEquals(Material.DIAMOND_SWORD, sword.getType());
        // 300 comes back intact after the restart, so loading keeps durability values beyond a
        // byte.
        assertEquals(300, sword.getDurability());
        assertEquals(3, sword.getItemMeta().getEnchants().get(Enchantment.DAMAGE_ALL));
    }

    @Test
    void kitsMenuShowsAvailableCooldownAndNoPermissionCells() throws Exception {
        startWithKits();
        run("join Steve", "Steve /kits");
        // Start sits at raw slot 0 and Vip at raw slot 1, following their Slot values.
        assertEquals("Наборы", player("Steve").getTopInventory().getTitle());
        assertEquals("§aСтарт", cell("Steve", 0).getItemMeta().getDisplayName());
        assertEquals(Collections.singletonList("§7Еда"), cell("Steve", 0).getItemMeta().getLore());
        // Vip is locked for Steve, who lacks kits.vip. Its cell is drawn with durability 14, and
        // the second lore line explains the missing permission.
        assertEquals(14, cell("Steve", 1).getDurability());
        assertEquals("§cУ Вас недостаточно прав на получение", cell("Steve", 1).getItemMeta().getLore().get(1));

        // 1 h 30 min 29.5 s left on Start.
        ((KitsPlugin) server.getPlugin()).getPlayerStorage().getKitPlayer("Steve").getKitsCooldownsMap()
                .put("start", System.currentTimeMillis() + 5429500);
        // The map holds the time a cooldown ends, in epoch milliseconds. Reopening the menu draws
        // Start as a locked pane showing the time left.
        run("Steve /kits");
        assertEquals(Material.STAINED_GLASS_PANE, cell("Steve", 0).getType());
        // A little under 5429.5 s remain when the menu is drawn. The shown 29 s means the fraction
        // is cut off rather than rounded up.
        assertEquals(" §f1 ч. 30 мин. 29 сек.", cell("Steve", 0).getItemMeta().getLore().get(2));
    }

    @Test
    void leftClickGivesKitAndLocksIt() throws Exception {
        startWithKits();
        run("join Steve", "Steve /kits", "click Steve 0 left");

        // Taking a kit closes the menu.
        assertNull(player("Steve").getTopInventory());
        assertEquals(Material.DIAMOND_SWORD, player("Steve").getInventory().getItem(0).getType());
        assertEquals(16, player("Steve").getInventory().getItem(1).getAmount());
        // 17 counts items, 1 sword plus 16 bread, not the 2 stacks.
        assertEquals("§6Kits §8| §fВы получили набор §aСтарт§f §fиз §e17 §fпредметов!", player("Steve").getMessages().get(0));
        run("Steve /kits");
        // After it is taken, Start is drawn locked because its cooldown now runs.
        assertEquals(Material.STAINED_GLASS_PANE, cell("Steve", 0).getType());

        // With one free slot the bread that does not fit is dropped, not lost.
        run("join Alex");
        // 35 stones fill raw slots 0 to 34 of the 36, leaving slot 35 as the one free place for
        // the sword.
        for (int slot = 1; slot < 36; slot++) {
            run("give Alex STONE 1");
        }
        run("Alex /kits", "click Alex 0 left");
        assertEquals(Material.DIAMOND_SWORD, player("Alex").getInventory().getItem(35).getType());
        // The bread goes to the world's dropped items rather than into the full inventory.
        assertEquals(16, server.getWorld().getDroppedItems().get(0).getAmount());
    }

    @Test
    void rightClickPreviewsItemsPageByPage() throws Exception {
        run("join Admin", "perm Admin kits.admin");
        // Each give adds a stack of a different size, 1 to 22, so every cell can be told apart by
        // its amount.
        for (int amount = 1; amount <= 22; amount++) {
            run("give Admin STONE " + amount);
        }
        // A right click on the new kit's cell opens its preview rather than giving it.
        run("Admin /createkit Big", "Admin /kits", "click Admin 0 right");

        assertEquals("Big", player("Admin").getTopInventory().getTitle());
        assertEquals(11, cell("Admin", 0).getDurability());
        assertEquals(1, cell("Admin", 10).getAmount());
        // The first page shows items 1 to 21 in raw slots 10 to 34. With 22 items,
        // PagedMoonInventory gets (22 - 1) / 21 = 1 as its last page index, so there are two
        // pages.
        assertEquals(21, cell("Admin", 34).getAmount());
        assertEquals("§eВперед", cell("Admin", 41).getItemMeta().getDisplayName());
        // The first page has no back button, so that cell stays a pane.
        assertEquals(Material.STAINED_GLASS_PANE, cell("Admin", 39).getType());

        run("click Admin 41 left");
        // Page 1 starts at item index 21, the stack of 22.
        assertEquals(22, cell("Admin", 10).getAmount());
        // The cell is empty because openInventory builds a fresh inventory, so first-page items do
        // not linger.
        assertNull(cell("Admin", 11));
        assertEquals("§eНазад", cell("Admin", 39).getItemMeta().getDisplayName());

        run("click Admin 40 left");
        // Raw slot 40 leads back to the kits menu.
        assertEquals("Наборы", player("Admin").getTopInventory().getTitle());
    }

    @Test
    void cooldownsSurviveQuitAndJoinWhileExpiredOnesAreDropped() throws Exception {
        startWithKits();
        run("join Steve");
        // 'old: 1' sets a cooldown ending at epoch millisecond 1, long past. After the quit the
        // file keeps only start, so that entry does not survive.
        Files.write(file("players/steve.yml").toPath(), "old: 1\n".getBytes(StandardCharsets.UTF_8));
        run("join Steve", "Steve /kits", "click Steve 0 left", "quit Steve");
        assertEquals(Collections.singleton("start"), YamlConfiguration.loadConfiguration(file("players/steve.yml")).getKeys(false));

        // The new server reads steve.yml, so Start is still locked after the restart.
        restart("join Steve", "Steve /kits");
        assertEquals(Material.STAINED_GLASS_PANE, cell("Steve", 0).getType());
    }

    @Test
    void createKitErrorPaths() throws Exception {
        // Console /createkit makes no kit, Steve without kits.admin is refused, and /createkit
        // with no name only prints the usage.
        run("/createkit Console", "join Steve", "Steve /createkit Food", "perm Steve kits.admin", "Steve /createkit");
        assertNull(kit("console"));
        assertNull(kit("food"));
        // The console's attempt adds nothing to Steve's messages, so exactly two remain.
        assertEquals(Arrays.asList("§cУ Вас недостаточно прав!", "§6Kits §8| §fИспользуйте - §e/createkit <название>"),
                player("Steve").getMessages());
    }

    @Test
    void menuClicksMoveNothingAndLockedKitsGiveNothing() throws Exception {
        startWithKits();
        // The left click on Vip gives nothing without kits.vip, and the right click opens Vip's
        // preview anyway. The left click on the preview's first cell then changes nothing.
        run("join Steve", "Steve /kits", "click Steve 1 left", "click Steve 1 right", "click Steve 0 left");
        assertEquals("Вип", player("Steve").getTopInventory().getTitle());
        // The preview's first cell is a pane, and the click left the preview open.
        assertEquals(Material.STAINED_GLASS_PANE, cell("Steve", 0).getType());

        // The permission is checked again when the kit is taken.
        run("perm Steve kits.vip", "Steve /kits");
        // The permission is dropped after the menu drew Vip as available.
        player("Steve").getPermissions().clear();
        run("click Steve 1 left");
        // All 36 inventory slots stay empty.
        assertEquals(Arrays.asList(new ItemStack[36]), Arrays.asList(player("Steve").getInventory().getContents()));
        assertEquals(Collections.singletonList("§cУ Вас недостаточно прав на получение данного набора!"), player("Steve").getMessages());
    }
}
