// Stand-in of the Bukkit API, not the real one.
package org.bukkit.command;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public abstract class Command {

    private final String name;
}
