// Stand-in of the Bukkit API, not the real one.
package org.bukkit.command;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public final class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }
}
