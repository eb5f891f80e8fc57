/*
 * Removes one preferences key and flushes the store once the network call delivers its result, so
 * an entry is dropped only after that call returns.
 */
package com.belrivio.sow.net;

import com.badlogic.gdx.Preferences;
import com.belrivio.sow.api.NetCallback;

final class RemoveKeyCallback extends NetCallback<Void> {
    final Preferences prefs;
    final String key;

    RemoveKeyCallback(Preferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    @Override
    public void setResult(Void result) {
        prefs.remove(key);
        prefs.flush();
    }
}
