// Stand-in of the Bukkit API, not the real one.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.bukkit.enchantments.Enchantment;

@Data
public class ItemMeta implements Cloneable {

    // Null until set.
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    /**
     * The level-restriction flag is ignored, unlike Bukkit, which refuses out-of-range levels
     * unless it is true.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return enchants.put(enchantment, level) == null;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta itemMeta = new ItemMeta();
        itemMeta.displayName = displayName;
        itemMeta.lore = lore == null ? null : new ArrayList<>(lore);
        itemMeta.enchants = new LinkedHashMap<>(enchants);
        return itemMeta;
    }
}
