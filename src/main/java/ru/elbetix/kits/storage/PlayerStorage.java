/*
 * Caches one KitPlayer per lowercased player name and creates it on first lookup. Nothing in this
 * class removes entries.
 */
package ru.elbetix.kits.storage;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import org.bukkit.entity.Player;

import ru.elbetix.kits.player.KitPlayer;

@Getter
public final class PlayerStorage {

    private final Map<String, KitPlayer> playerMap = new HashMap<>();


    public KitPlayer getKitPlayer(String playerName) {
        // The lowercased name is also what the new KitPlayer receives as its name.
        return playerMap.computeIfAbsent(playerName.toLowerCase(), KitPlayer::new);
    }


    public KitPlayer getKitPlayer(Player player) {
        return getKitPlayer(player.getName());
    }

}
