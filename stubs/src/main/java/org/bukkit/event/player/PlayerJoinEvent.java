// Stand-in of the Bukkit API, not the real one.
package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.bukkit.entity.Player;

@Getter
@RequiredArgsConstructor
public class PlayerJoinEvent {

    private final Player player;
}
