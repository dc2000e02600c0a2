/*
 * One menu cell: the item shown, plus the actions that the click listener runs on a left or a
 * right click.
 */
package ru.elbetix.kits.api.menus;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.elbetix.kits.api.Clickable;
import ru.elbetix.kits.api.menus.interfaces.InventoryButton;

@Getter
@AllArgsConstructor
public class MoonButton implements InventoryButton {

    private final ItemStack item;
    private final Clickable<Player> leftClick;
    private final Clickable<Player> rightClick;

}
