// Stand-in of the Bukkit API, not the real one: the one world keeps the stacks dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import org.bukkit.inventory.ItemStack;

@Getter
public class World {

    private final List<ItemStack> droppedItems = new ArrayList<>();

    public void dropItemNaturally(Location location, ItemStack item) {
        droppedItems.add(item.clone());
        System.out.println(item.getType() + " x" + item.getAmount() + " dropped in the world");
    }
}
