// Stand-in of the Bukkit API, not the real one.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import lombok.Getter;

@Getter
public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] contents;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    /** Puts a copy of each stack into the first free slot; what finds none is handed back by index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int free = Arrays.asList(contents).indexOf(null);
            if (free < 0) {
                leftOver.put(i, items[i]);
            } else {
                contents[free] = items[i].clone();
            }
        }
        return leftOver;
    }
}
