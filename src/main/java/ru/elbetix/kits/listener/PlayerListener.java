/*
 * Keeps each player's kit cooldowns in step with their session. On join, the player's cached
 * record is fetched or created and filled from its file. On quit, the same record is written back.
 * Both handlers look the record up through PlayerStorage by lowercased name, so join and quit work
 * on one shared object.
 */
package ru.elbetix.kits.listener;

import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.elbetix.kits.KitsPlugin;
import ru.elbetix.kits.player.KitPlayer;

@RequiredArgsConstructor
public class PlayerListener implements Listener {

    private final KitsPlugin kitsPlugin;


    @EventHandler
    public void onJoin(PlayerJoinEvent event) throws Exception {

        Player player = event.getPlayer();

        KitPlayer kitPlayer = kitsPlugin.getPlayerStorage().getKitPlayer(player);
        kitPlayer.initialize(kitsPlugin);
    }


    @EventHandler
    public void onLeave(PlayerQuitEvent event) throws Exception {

        Player player = event.getPlayer();

        KitPlayer kitPlayer = kitsPlugin.getPlayerStorage().getKitPlayer(player);
        kitPlayer.save(kitsPlugin);
    }

}
