/*
 * Handles /kits: a player gets a freshly built KitsMenu opened, while any other sender gets no
 * reply.
 */
package ru.elbetix.kits.command;

import lombok.AllArgsConstructor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.elbetix.kits.KitsPlugin;
import ru.elbetix.kits.menu.KitsMenu;

@AllArgsConstructor
public class KitsCommand implements CommandExecutor {

    private final KitsPlugin kitsPlugin;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        /* Игнорируем команду, в случае если отправитель не является игроком */
        if (!(sender instanceof Player)) {
            // Returning true rather than false keeps Bukkit from sending the command's usage text
            // to the console.
            return true;
        }

        /* Открываем меню наборов */
        new KitsMenu(kitsPlugin).openInventory((Player) sender);
        return true;
    }

}
