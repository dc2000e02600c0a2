/*
 * Starts the kits plug-in: it saves the bundled config unless one exists, makes a players folder
 * in the data folder, builds the player and kit stores and loads the kits, then binds the
 * createkit and kits commands and registers the player listener and the menu click listener.
 * Lombok getters give the stores and the players folder to the commands and the player listener,
 * each of which is built with this plug-in.
 */
package ru.elbetix.kits;

import java.io.File;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.elbetix.kits.api.menus.MoonInventoryListener;
import ru.elbetix.kits.command.CreateKitCommand;
import ru.elbetix.kits.command.KitsCommand;
import ru.elbetix.kits.listener.PlayerListener;
import ru.elbetix.kits.storage.KitStorage;
import ru.elbetix.kits.storage.PlayerStorage;

@Getter
public final class KitsPlugin extends JavaPlugin {

    private KitStorage kitStorage;
    private PlayerStorage playerStorage;
    private File playersDataFolder;

    @Override
    public void onEnable() {
        /* Сохраняем стандартный конфиг и создаём папку с данными игроков */
        saveDefaultConfig();

        playersDataFolder = new File(getDataFolder(), "players");
        playersDataFolder.mkdirs();

        /* Загружаем наборы */
        playerStorage = new PlayerStorage();
        kitStorage = new KitStorage(this);
        kitStorage.initializeKits();

        /* Регистрируем команды и слушатели */
        getCommand("createkit").setExecutor(new CreateKitCommand(this));
        getCommand("kits").setExecutor(new KitsCommand(this));

        Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
        Bukkit.getPluginManager().registerEvents(new MoonInventoryListener(), this);
    }

}
