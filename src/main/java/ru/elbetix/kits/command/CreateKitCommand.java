/*
 * Lets a player with the kits.admin permission turn the non-empty stacks in their inventory into a
 * new named kit. onCommand rejects console senders, players without the permission and a missing
 * name before calling createKit. createKit builds a Kit with fixed defaults, puts it in the
 * plugin's kit map under the lowercased name, then writes its fields and an encoded item list
 * under Kits.<name> in the plugin config and saves it.
 */
package ru.elbetix.kits.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

import ru.elbetix.kits.KitsPlugin;
import ru.elbetix.kits.kit.Kit;

@AllArgsConstructor
public class CreateKitCommand implements CommandExecutor {

    /**
     * Plugin instance that gives access to the kit storage and to the config file.
     */
    private final KitsPlugin kitsPlugin;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        /* Игнорируем команду, в случае если отправитель не является игроком */
        if (!(sender instanceof Player)) {
            // Console senders get no reply; returning true stops Bukkit from printing the
            // command's usage text.
            return true;
        }

        /* Проверяем на права доступа */
        if (!sender.hasPermission("kits.admin")) {
            sender.sendMessage("§cУ Вас недостаточно прав!");
            return true;
        }

        /* Проверяем на аргументы команды, в случае если их мы не указали */
        if (args.length == 0) {
            sender.sendMessage("§6Kits §8| §fИспользуйте - §e/createkit <название>");
            return true;
        }

        // Only the first argument is read, so extra words are ignored and a kit name cannot
        // contain spaces.
        String kitName = args[0];
        sender.sendMessage("§6Kits §8| §fВы успешно создали набор §e" + kitName);

        /* В самом конце создаём наш набор */
        createKit((Player) sender, kitName);
        return true;
    }
    
    /**
     * Takes the player's whole inventory contents, armour and other slots included, as the kit's
     * items.
     */
    private void createKit(Player player, String kitName) {
        PlayerInventory playerInventory = player.getInventory();

        // Empty slots come back as null or with type id 0, so they are dropped and only copies
        // of real stacks are stored, apart from the live slots.
        List<ItemStack> itemList = Arrays.stream(playerInventory.getContents())
                .filter(itemStack -> itemStack != null && itemStack.getTypeId() != 0)
                .map(ItemStack::clone)
                .collect(Collectors.toList());

        /* Создаём набор */
        Kit kit = new Kit(
                Material.APPLE,
                kitName,
                "",
                ChatColor.GREEN + kitName,
                new String[0],
                itemList,
                false,
                true,
                6L,
                1);

        /* Сохраняем его в нашем хранилище */
        kitsPlugin.getKitStorage().getKitMap().put(kitName.toLowerCase(), kit);

        /* Устанавливаем данные нового набора в конфигурационный файл */
        FileConfiguration pluginConfig = kitsPlugin.getConfig();

        // Config paths use the name as typed, while the map key above is lowercased.
        pluginConfig.set(String.format("Kits.%s.Icon", kitName), kit.getBaseIcon().name());
        pluginConfig.set(String.format("Kits.%s.Name", kitName), kit.getDisplayName());
        pluginConfig.set(String.format("Kits.%s.Lore", kitName), kit.getLore());
        pluginConfig.set(String.format("Kits.%s.Slot", kitName), kit.getSlot());

        // New kits start with permission checks off and cooldowns on, an empty permission string,
        // slot 1 and a cooldown of 6, which Kit treats as hours.
        pluginConfig.set(String.format("Kits.%s.Allows.permission", kitName), kit.isAllowPermission());
        pluginConfig.set(String.format("Kits.%s.Allows.cooldown", kitName), kit.isAllowCooldown());

        pluginConfig.set(String.format("Kits.%s.Permission", kitName), kit.getPermission());

        pluginConfig.set(String.format("Kits.%s.Cooldown", kitName), kit.getCooldown());

        List<String> configItemList = new ArrayList<>();

        /* Добавляем наши вещи в набор */
        for (ItemStack kitItem : kit.getItemList()) {
            // Each entry is built as name;typeId;durability;amount plus optional enchantment
            // fields, with semicolons as separators.
            ItemMeta kitItemMeta = kitItem.getItemMeta();
            StringBuilder stringBuilder = new StringBuilder();

            // A missing display name is written as 0, so the type id always stays the second
            // field.
            if (kitItemMeta.getDisplayName() == null) {
                stringBuilder.append("0;");
            } else {
                stringBuilder.append(kitItemMeta.getDisplayName()).append(";");
            }

            stringBuilder.append(kitItem.getTypeId()).append(";");
            stringBuilder.append(kitItem.getDurability()).append(";");
            // For example, an unnamed stack of 16 with type id 1 and durability 0 is written as
            // 0;1;0;16.
            stringBuilder.append(kitItem.getAmount());

            // Each enchantment adds one field, so an item with a single level-2 enchantment ends
            // in ;enchantment:NAME,2 after the amount.
            kitItemMeta.getEnchants().forEach((enchantment, level) -> {
                stringBuilder.append(";enchantment:").append(enchantment.getName().toUpperCase()).append(",").append(level);
            });

            configItemList.add(stringBuilder.toString());
        }

        pluginConfig.set(String.format("Kits.%s.Items", kitName), configItemList);
        // Writes the in-memory config to the plugin's config file so the new entries are kept on
        // disk.
        kitsPlugin.saveConfig();
    }

}
