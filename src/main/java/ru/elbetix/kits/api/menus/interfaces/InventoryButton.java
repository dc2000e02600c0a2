/*
 * Menu button: an item to show plus left- and right-click callbacks, each given a Player.
 */
package ru.elbetix.kits.api.menus.interfaces;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.elbetix.kits.api.Clickable;

public interface InventoryButton {

    ItemStack getItem();

    Clickable<Player> getLeftClick();

    Clickable<Player> getRightClick();

}
