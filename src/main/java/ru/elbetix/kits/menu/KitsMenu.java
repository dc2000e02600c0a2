/*
 * Builds the kit selection menu for one player. It reads every loaded kit from KitStorage and the
 * player's cooldown map from PlayerStorage. Each kit is drawn in its configured slot in one of
 * three states, checked in order: on cooldown, missing permission, or available. A right click in
 * any state opens KitViewMenu for that kit. A left click only acts in the available state, where
 * it checks both conditions again before handing the kit to Kit.giveToPlayer.
 */
package ru.elbetix.kits.menu;

import java.util.Collection;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

import ru.elbetix.kits.KitsPlugin;
import ru.elbetix.kits.api.menus.MoonInventory;
import ru.elbetix.kits.api.utility.ItemUtil;
import ru.elbetix.kits.api.utility.TimeUtil;
import ru.elbetix.kits.kit.Kit;
import ru.elbetix.kits.player.KitPlayer;

public class KitsMenu extends MoonInventory {

    private final KitsPlugin kitsPlugin;

    public KitsMenu(KitsPlugin kitsPlugin) {
        super("Наборы", 5);
        this.kitsPlugin = kitsPlugin;
    }

    @Override
    public void generateInventory(Player player) {

        KitPlayer kitPlayer = kitsPlugin.getPlayerStorage().getKitPlayer(player);
        Collection<Kit> kitCollection = kitsPlugin.getKitStorage().getKitMap().values();

        kitCollection.forEach(kit -> {

            // Cooldowns are keyed by lowercased kit name and hold an expiry time in epoch
            // milliseconds. A missing entry reads as 0, which is always in the past, so the kit
            // counts as free.
            long playerCooldown = kitPlayer.getKitsCooldownsMap().getOrDefault(
                    kit.getName().toLowerCase(), 0L);

            // The cooldown state is tested first, so a kit that is both on cooldown and not
            // permitted shows the cooldown pane. The remaining time is shown in seconds; for
            // example, 90500 ms left passes 90 to TimeUtil.getTime.
            if (kit.isAllowCooldown() && playerCooldown > System.currentTimeMillis()) {

                setItem(kit.getSlot(),
                        ItemUtil.newBuilder(Material.STAINED_GLASS_PANE)
                                .setDurability(14)
                                .setName(ChatColor.RED + kit.getDisplayName().substring(2))
                                .setLore("",
                                        "§7Будет доступен через:",
                                        " §f" + TimeUtil.getTime((int) ((playerCooldown - System.currentTimeMillis()) / 1000)),
                                        "",
                                        "§cДанный набор Вам недоступен!")
                                .build(),
                        leftClick -> {},
                        rightClick -> new KitViewMenu(kit).openInventory(rightClick));
                // Returning from the lambda only skips to the next kit, as continue would in a
                // loop.
                return;
            }

            // Reached only when no active cooldown blocks the kit.
            if (kit.isAllowPermission() && !player.hasPermission(kit.getPermission())) {

                setItem(kit.getSlot(),
                        ItemUtil.newBuilder(Material.STAINED_GLASS_PANE)
                                .setDurability(14)
                                .setName(ChatColor.RED + kit.getDisplayName().substring(2))
                                .setLore("",
                                        "§cУ Вас недостаточно прав на получение",
                                        " §cданного набора!")
                                .build(),
                        leftClick -> {},
                        rightClick -> new KitViewMenu(kit).openInventory(rightClick));
                return;
            }

            // Unlike the red panes, this name is colour-translated in full, including its first
            // two characters.
            setItem(kit.getSlot(),
                    ItemUtil.newBuilder(kit.getBaseIcon())
                            .setName(ChatColor.translateAlternateColorCodes('&', kit.getDisplayName()))
                            .setLore(kit.getLore())
                            .build(),
                    leftClick -> {

                        // The permission is checked again at click time against the clicking
                        // player, since it may have changed after the menu was drawn.
                        if (kit.isAllowPermission() && !leftClick.hasPermission(kit.getPermission())) {

                            String message = kitsPlugin.getConfig().getString("Messages.NoPermission");
                            leftClick.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                            return;
                        }

                        // playerCooldown was captured when the menu was drawn, so a cooldown that
                        // has expired since then lets the click through. Here %time gets the
                        // remaining minutes, not seconds: 180000 ms left gives 3.
                        if (kit.isAllowCooldown() && playerCooldown > System.currentTimeMillis()) {

                            String message = kitsPlugin.getConfig().getString("Messages.HasCooldown")
                                    .replace("%time", TimeUtil.getTime((int) ((playerCooldown - System.currentTimeMillis()) / 1000 / 60)));

                            leftClick.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                            return;
                        }

                        // The menu is closed before the items are handed over.
                        leftClick.closeInventory();
                        kit.giveToPlayer(kitsPlugin, leftClick);
                    },
                    rightClick -> new KitViewMenu(kit).openInventory(rightClick));

        });
    }

}
