// Stand-in of the Bukkit API, not the real one.
package org.bukkit.inventory;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

@Getter
@Setter
@EqualsAndHashCode
public class ItemStack implements Cloneable {

    private Material type;
    private int amount;
    private short durability;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getTypeId() {
        return type.getId();
    }

    /** A copy, as a server gives it: a change counts once it is set back. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack itemStack = new ItemStack(type, amount);
        itemStack.durability = durability;
        itemStack.meta = meta.clone();
        return itemStack;
    }
}
