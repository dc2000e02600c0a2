// Stand-in of the Bukkit API, not the real one.
package org.bukkit.event.inventory;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

@Getter
@RequiredArgsConstructor
public class InventoryClickEvent {

    private final Player whoClicked;
    // The inventory on top of the view.
    private final Inventory inventory;
    private final int rawSlot;
    private final boolean leftClick;
    @Setter
    private boolean cancelled;

    public boolean isRightClick() {
        return !leftClick;
    }
}
