/*
 * Supplies, on each platform, the libGDX Preferences store for a given name.
 */
package com.belrivio.sow.services;

import com.badlogic.gdx.Preferences;

public interface PreferencesProvider {

    Preferences getPreferences(String name);
}
