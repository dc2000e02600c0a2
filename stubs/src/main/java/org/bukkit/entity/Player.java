// Stand-in of the Bukkit API, not the real one.
// Messages are printed as "[NAME] text" and kept for the tests.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;

@Getter
@RequiredArgsConstructor
public class Player implements CommandSender, InventoryHolder {

    private final String name;
    private final World world;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory(this);
    // The inventory shown on top, null while the player looks at no menu.
    private Inventory topInventory;

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public Location getLocation() {
        return new Location(world);
    }

    public void openInventory(Inventory inventory) {
        topInventory = inventory;
    }

    public void closeInventory() {
        topInventory = null;
    }
}
