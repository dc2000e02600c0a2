/*
 * Generic one-argument callback; menu buttons use it with a Player.
 */
package ru.elbetix.kits.api;

public interface Clickable<T> {

    void onClick(T t);
}
