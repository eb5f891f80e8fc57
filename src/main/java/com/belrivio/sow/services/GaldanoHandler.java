package com.belrivio.sow.services;

/**
 * Platform hook, reached through the static Services.galdanoHandler field.
 */
public interface GaldanoHandler {
    void openGaldanoMenu();
    void terminate();
}
