/*
 * Shows a kit's contents as a read-only paged menu of 5 rows. initializeItems supplies every kit
 * item with a click action that does nothing, and initializeSlots supplies the 21 centre slots
 * they fill. generateInventory pads the other slots with blank panes and adds the paging arrows
 * and a button that runs the kits command. The page and pagesCount state comes from
 * PagedMoonInventory.
 */
package ru.elbetix.kits.menu;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.elbetix.kits.api.Clickable;
import ru.elbetix.kits.api.menus.PagedMoonInventory;
import ru.elbetix.kits.api.utility.ItemUtil;
import ru.elbetix.kits.kit.Kit;

public class KitViewMenu extends PagedMoonInventory {

    private final Kit kit;

    public KitViewMenu(Kit kit) {
        // Drops the first two characters of the display name for the title, so a display name
        // shorter than two characters throws StringIndexOutOfBoundsException.
        super(kit.getDisplayName().substring(2), 5);
        this.kit = kit;
    }

    @Override
    public LinkedHashMap<ItemStack, Clickable<Player>> initializeItems() {

        LinkedHashMap<ItemStack, Clickable<Player>> itemMap = new LinkedHashMap<>();

        kit.getItemList().forEach(itemStack -> {
            // Items are map keys, so equal item stacks in one kit collapse into a single entry and
            // show once.
            itemMap.put(itemStack, player -> {});
        });

        return itemMap;
    }

    @Override
    public List<Integer> initializeSlots() {
        // Three rows of seven: slots 11-17, 20-26 and 29-35 of the 45-slot menu.
        return Arrays.asList(11, 12, 13, 14, 15, 16, 17,
                20, 21, 22, 23, 24, 25, 26,
                29, 30, 31, 32, 33, 34, 35);
    }

    @Override
    public void generateInventory(Player player) {

        // Each index that is not a content slot gets a nameless pane, so only the listed slots
        // stay free for kit items.
        for (int index = 1; index <= getSize(); index++) {
            if (!initializeSlots().contains(index)) {

                setItem(index, ItemUtil.newBuilder(Material.STAINED_GLASS_PANE)
                        .setDurability(11)
                        .setName("§r").build());
            }
        }

        // Positions count back from the inventory end: with 45 slots, forward is 42, back is 40
        // and the return button is 41, between them.
        if (page < pagesCount) {
            setItem(getInventory().getSize() - 3, ItemUtil.getItemStack(Material.ARROW, "§eВперед"),
                    leftClick -> forward(player), rightClick -> forward(player));
        }

        if (page > 0) {
            setItem(getInventory().getSize() - 5, ItemUtil.getItemStack(Material.ARROW, "§eНазад"),
                    leftClick -> backward(player), rightClick -> backward(player));
        }

        setItem(getInventory().getSize() - 4, ItemUtil.newBuilder(Material.ENDER_CHEST)
                        .setName("§aВернуться назад")
                        .setLore("§7Нажмите на данный предмет, чтобы", "§7 вернуться к списку наборов.")
                        .build(), leftClick -> Bukkit.dispatchCommand(player, "kits"),
                rightClick -> Bukkit.dispatchCommand(player, "kits"));
    }

}
