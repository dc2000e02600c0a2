/*
 * Holds one player's kit cooldowns and persists them to a YAML file named after the lowercased
 * player name in the plugin's players data folder. initialize reads each top-level key as a kit
 * name with its expiry time. save writes back the entries that are still running, and removes the
 * expired ones both from the map and from the file. Callers must run initialize before relying on
 * the map.
 */
package ru.elbetix.kits.player;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.elbetix.kits.KitsPlugin;

@Getter
@RequiredArgsConstructor
public class KitPlayer {

    private final String name;

    /**
     * Kit name mapped to cooldown expiry in epoch milliseconds; it is filled from the file and
     * read by the menus.
     */
    private final Map<String, Long> kitsCooldownsMap = new HashMap<>();


    public void initialize(KitsPlugin kitsPlugin) throws Exception {

        File playerFile = kitsPlugin.getPlayersDataFolder()
                .toPath()
                .resolve(String.format("%s.yml", name.toLowerCase()))
                .toFile();

        // An empty file is created on first join, so the load below starts from an empty
        // configuration.
        if (!playerFile.exists()) {
            playerFile.createNewFile();
        }

        FileConfiguration playerConfiguration = YamlConfiguration.loadConfiguration(playerFile);

        // Entries are added on top of whatever the map already holds, and values from the file
        // overwrite matching keys.
        for (String kit : playerConfiguration.getKeys(false)) {

            long kitCooldown = playerConfiguration.getLong(kit);
            kitsCooldownsMap.put(kit, kitCooldown);
        }
    }


    public void save(KitsPlugin kitsPlugin) throws Exception {

        File playerFile = kitsPlugin.getPlayersDataFolder()
                .toPath()
                .resolve(String.format("%s.yml", name.toLowerCase()))
                .toFile();

        // The existing file is loaded first, so any keys not present in the map are left in the
        // file as they were.
        FileConfiguration playerConfiguration = YamlConfiguration.loadConfiguration(playerFile);

        Iterator<Map.Entry<String, Long>> iterator = kitsCooldownsMap.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry<String, Long> kitEntry = iterator.next();

            String kit = kitEntry.getKey();
            long cooldown = kitEntry.getValue();

            // expired cooldowns are dropped from memory and from the file
            if (cooldown <= System.currentTimeMillis()) {

                // The entry is removed through the iterator; removing it from the map directly
                // during the loop would throw ConcurrentModificationException.
                iterator.remove();
                playerConfiguration.set(kit, null);
                continue;
            }

            playerConfiguration.set(kit, cooldown);
        }

        playerConfiguration.save(playerFile);
    }

}
