// Stand-in of the Bukkit API, not the real one.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory(InventoryHolder holder) {
        super(holder, 36, "Inventory");
    }
}
