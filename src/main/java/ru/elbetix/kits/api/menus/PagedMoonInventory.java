package ru.elbetix.kits.api.menus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.elbetix.kits.api.Clickable;

/**
 * A menu whose items are spread over pages, one item per slot of initializeSlots().
 */
public abstract class PagedMoonInventory extends MoonInventory {

    // Both are indexes: page 0 is the first, pagesCount the last.
    protected int page;
    protected int pagesCount;

    public PagedMoonInventory(String title, int rows) {
        super(title, rows);
    }

    public abstract LinkedHashMap<ItemStack, Clickable<Player>> initializeItems();

    public abstract List<Integer> initializeSlots();

    @Override
    public void openInventory(Player player) {
        List<Integer> slots = initializeSlots();
        List<Map.Entry<ItemStack, Clickable<Player>>> items = new ArrayList<>(initializeItems().entrySet());

        // 21 items on 21 slots are one page (index 0), 22 are two.
        pagesCount = (items.size() - 1) / slots.size();

        super.openInventory(player);

        /* Раскладываем предметы текущей страницы */
        for (int index = 0; index < slots.size() && page * slots.size() + index < items.size(); index++) {
            Map.Entry<ItemStack, Clickable<Player>> item = items.get(page * slots.size() + index);
            setItem(slots.get(index), item.getKey(), item.getValue(), item.getValue());
        }
    }

    public void forward(Player player) {
        page++;
        openInventory(player);
    }

    public void backward(Player player) {
        page--;
        openInventory(player);
    }

}
