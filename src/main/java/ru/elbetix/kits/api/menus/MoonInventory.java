package ru.elbetix.kits.api.menus;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

import ru.elbetix.kits.api.Clickable;
import ru.elbetix.kits.api.menus.interfaces.InventoryButton;
import ru.elbetix.kits.api.menus.interfaces.InventoryInfo;

/**
 * A menu that is its own inventory's holder. Slots are 1-based: slot 1 is the first cell and
 * getSize() the last.
 */
@Getter
public abstract class MoonInventory implements InventoryHolder, InventoryInfo {

    private final String title;
    private final int rows;

    // Buttons by 1-based slot.
    private final Map<Integer, InventoryButton> buttons = new HashMap<>();
    private Inventory inventory;

    public MoonInventory(String title, int rows) {
        this.title = title;
        this.rows = rows;
    }

    @Override
    public int getSize() {
        return rows * 9;
    }

    public abstract void generateInventory(Player player);

    public void openInventory(Player player) {
        /* Создаём инвентарь заново, заполняем его и открываем игроку */
        inventory = Bukkit.createInventory(this, getSize(), title);
        buttons.clear();

        generateInventory(player);
        player.openInventory(inventory);
    }

    public void setItem(int slot, ItemStack itemStack) {
        inventory.setItem(slot - 1, itemStack);
    }

    public void setItem(int slot, ItemStack itemStack, Clickable<Player> leftClick, Clickable<Player> rightClick) {
        setItem(slot, itemStack);
        buttons.put(slot, new MoonButton(itemStack, leftClick, rightClick));
    }

}
