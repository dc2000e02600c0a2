// Stand-in of the Bukkit API, not the real one: a place in a world, without coordinates.
package org.bukkit;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class Location {

    private final World world;
}
