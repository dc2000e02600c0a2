/*
 * Menu inventory description: title, row count and total slot size.
 */
package ru.elbetix.kits.api.menus.interfaces;

public interface InventoryInfo {

    String getTitle();
    int getRows();

    int getSize();

}
