/*
 * Holds one kit's fixed definition and hands it out to a player. giveToPlayer adds each stack to
 * the inventory and sends the configured success message with the kit's name and total item count.
 * When cooldowns are enabled, it also stores in the player's cooldown map the time at which the
 * kit can be claimed again.
 */
package ru.elbetix.kits.kit;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import ru.elbetix.kits.KitsPlugin;
import ru.elbetix.kits.player.KitPlayer;

/**
 * Lombok generates the getters and a constructor whose parameters follow the field order below.
 */
@Getter
@AllArgsConstructor
public class Kit {

    private final Material baseIcon;
    private final String name;
    private final String permission;
    private final String displayName;
    private final String[] lore;
    private final List<ItemStack> itemList;
    private final boolean allowPermission;
    private final boolean allowCooldown;
    /**
     * Measured in hours; giveToPlayer converts it to milliseconds.
     */
    private final long cooldown;
    private final int slot;

    public void giveToPlayer(KitsPlugin kitsPlugin, Player player) {
        PlayerInventory playerInventory = player.getInventory();
        // What does not fit in the inventory is dropped at the player's feet.
        itemList.forEach(itemStack -> playerInventory.addItem(itemStack).values()
                .forEach(leftOver -> player.getWorld().dropItemNaturally(player.getLocation(), leftOver)));

        int itemsCount = 0;

        // Counts every item in the kit, those dropped included. For example,
        // stacks of 16 and 1 report 17.
        for (ItemStack itemStack : itemList) {
            itemsCount += itemStack.getAmount();
        }

        // %name becomes the display name followed by §f, which resets the text after it to white,
        // and %count becomes the summed amount.
        String message = kitsPlugin.getConfig().getString("Messages.Successfully")
                .replace("%name", displayName.concat("§f"))
                .replace("%count", String.valueOf(itemsCount));

        player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

        if (!isAllowCooldown()) {
            return;
        }

        KitPlayer kitPlayer = kitsPlugin.getPlayerStorage().getKitPlayer(player);
        // Stores the expiry time, keyed by the lowercased name: a cooldown of 6 gives the current
        // time plus 6 × 3,600,000 = 21,600,000 ms.
        kitPlayer.getKitsCooldownsMap().put(name.toLowerCase(), System.currentTimeMillis() + (cooldown * 1000L * 60L * 60L));
    }

}
