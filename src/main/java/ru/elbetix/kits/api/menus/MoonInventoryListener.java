package ru.elbetix.kits.api.menus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

import ru.elbetix.kits.api.menus.interfaces.InventoryButton;

/**
 * Cancels every click while a MoonInventory is on top, then runs the clicked cell's button.
 */
public class MoonInventoryListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {

        if (!(event.getInventory().getHolder() instanceof MoonInventory)) {
            return;
        }

        /* Запрещаем перемещение предметов в меню */
        event.setCancelled(true);

        MoonInventory moonInventory = (MoonInventory) event.getInventory().getHolder();

        // Raw slots are 0-based, menu slots 1-based. Slots of the player's own inventory have no
        // button.
        InventoryButton button = moonInventory.getButtons().get(event.getRawSlot() + 1);

        if (button == null) {
            return;
        }

        Player player = (Player) event.getWhoClicked();

        if (event.isLeftClick()) {
            button.getLeftClick().onClick(player);
        } else if (event.isRightClick()) {
            button.getRightClick().onClick(player);
        }
    }

}
