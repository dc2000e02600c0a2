/*
 * Builds item stacks fluently. A builder wraps a new stack of one material together with that
 * stack's meta. Name, lore and enchantments go into the meta, while amount and durability go onto
 * the stack. build() then writes the meta back and returns that stack.
 */
package ru.elbetix.kits.api.utility;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds menu and kit items.
 */
public final class ItemUtil {

    private ItemUtil() {
    }

    public static ItemBuilder newBuilder(Material material) {
        return new ItemBuilder(new ItemStack(material));
    }

    /**
     * Gives a single item of the material that carries only a display name.
     */
    public static ItemStack getItemStack(Material material, String name) {
        return newBuilder(material).setName(name).build();
    }

    public static final class ItemBuilder {

        private final ItemStack itemStack;
        private final ItemMeta itemMeta;

        private ItemBuilder(ItemStack itemStack) {
            this.itemStack = itemStack;
            // Name, lore and enchantments reach the stack only when build() sets this meta on it.
            this.itemMeta = itemStack.getItemMeta();
        }

        public ItemBuilder setName(String name) {
            itemMeta.setDisplayName(name);
            return this;
        }

        public ItemBuilder setLore(String... lore) {
            return setLore(Arrays.asList(lore));
        }

        public ItemBuilder setLore(List<String> lore) {
            itemMeta.setLore(lore);
            return this;
        }

        public ItemBuilder setAmount(int amount) {
            itemStack.setAmount(amount);
            return this;
        }

        public ItemBuilder setDurability(int durability) {
            // The int is narrowed to a short, so 40000 becomes -25536; values from -32768 to 32767
            // pass unchanged.
            itemStack.setDurability((short) durability);
            return this;
        }

        public ItemBuilder addEnchantment(Enchantment enchantment, int level) {
            // Levels above the vanilla maximum are allowed.
            itemMeta.addEnchant(enchantment, level, true);
            return this;
        }

        /**
         * Each call returns the same stack object, so a later setAmount or setDurability also
         * changes a stack that was already returned.
         */
        public ItemStack build() {
            itemStack.setItemMeta(itemMeta);
            return itemStack;
        }
    }

}
