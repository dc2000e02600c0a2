/*
 * Loads kit definitions from the plugin config's Kits section into kitMap, keyed by lowercased kit
 * name. Each kit's icon, name, permission, lore, flags, slot and cooldown are read directly from
 * its section. Its items are parsed from semicolon-separated strings into ItemStacks through
 * ItemUtil's builder. The map is never cleared, so calling initializeKits again overwrites kits
 * with the same key and keeps all others.
 */
package ru.elbetix.kits.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

import ru.elbetix.kits.KitsPlugin;
import ru.elbetix.kits.api.utility.ItemUtil;
import ru.elbetix.kits.kit.Kit;

@RequiredArgsConstructor
public final class KitStorage {

    private final KitsPlugin kitsPlugin;

    /**
     * Keys are lowercased kit names, while each Kit keeps the name as written in the config.
     */
    @Getter
    private final Map<String, Kit> kitMap = new HashMap<>();


    public void initializeKits() {

        ConfigurationSection kitsSection = kitsPlugin.getConfig().getConfigurationSection("Kits");

        // Without a Kits section the map is left as it was.
        if (kitsSection == null) {
            return;
        }

        for (String kitName : kitsSection.getKeys(false)) {

            ConfigurationSection kitSection = kitsSection.getConfigurationSection(kitName);

            // matchMaterial returns null for an unknown icon name, and that null is stored in the
            // kit.
            Material baseIcon = Material.matchMaterial(kitSection.getString("Icon"));

            String displayName = kitSection.getString("Name");
            String permission = kitSection.getString("Permission");

            List<String> lore = kitSection.getStringList("Lore");
            List<String> itemsStringList = kitSection.getStringList("Items");

            // Missing flags read as false, so a kit with neither flag ignores both permission and
            // cooldown.
            boolean allowPermission = kitSection.getBoolean("Allows.permission");
            boolean allowCooldown = kitSection.getBoolean("Allows.cooldown");

            int slot = kitSection.getInt("Slot");
            long cooldown = kitSection.getLong("Cooldown");

            List<ItemStack> itemsList = new ArrayList<>();

            // item format: name;material;durability;amount[;lore line | enchantment:name,level]...
            for (String itemString : itemsStringList) {

                // For example, "&bBlade;DIAMOND_SWORD;0;1;&7Sharp;enchantment:damage_all,5" gives
                // name &bBlade, material DIAMOND_SWORD, durability 0, amount 1, lore line &7Sharp,
                // and enchantment DAMAGE_ALL at level 5. A string with fewer than four fields
                // throws ArrayIndexOutOfBoundsException.
                String[] itemData = itemString.split(";");

                String itemName = itemData[0];
                Material itemMaterial = Material.matchMaterial(itemData[1]);

                // Durability is a short, as /createkit writes it. Non-numeric durability or amount
                // throws NumberFormatException and aborts loading of the remaining kits.
                short durability = Short.parseShort(itemData[2]);
                int amount = Integer.parseInt(itemData[3]);

                ItemUtil.ItemBuilder itemBuilder = ItemUtil.newBuilder(itemMaterial);
                List<String> itemLore = new ArrayList<>();

                if (itemData.length > 4) {

                    for (int i = 4; i < itemData.length; i++) {

                        String line = itemData[i];

                        // Fields from the fifth onward are enchantments if they carry the prefix
                        // and lore lines otherwise, so lore and enchantments may be mixed in any
                        // order.
                        if (line.startsWith("enchantment:")) {

                            String[] enchantmentData = line.replace("enchantment:","").split(",");

                            Enchantment enchantment = Enchantment.getByName(enchantmentData[0].toUpperCase());
                            int level = Integer.parseInt(enchantmentData[1]);

                            itemBuilder.addEnchantment(enchantment, level);
                            continue;
                        }

                        itemLore.add(ChatColor.translateAlternateColorCodes('&', line));
                    }
                }

                // An empty name or "0" keeps the item's default name.
                if (!itemName.isEmpty() && !itemName.equals("0")) {
                    itemBuilder.setName(ChatColor.translateAlternateColorCodes('&', itemName));
                }

                itemBuilder.setAmount(amount);
                itemBuilder.setDurability(durability);
                itemBuilder.setLore(itemLore);

                itemsList.add(itemBuilder.build());
            }

            // The lore is colour-translated in place before being handed to the Kit as an array.
            for (int i = 0; i < lore.size(); i++) {

                lore.set(i, ChatColor.translateAlternateColorCodes('&', lore.get(i)));
            }

            Kit kit = new Kit(baseIcon, kitName, permission, displayName, lore.toArray(new String[0]),
                    itemsList, allowPermission, allowCooldown, cooldown, slot);

            kitMap.put(kitName.toLowerCase(), kit);
        }
    }

}
