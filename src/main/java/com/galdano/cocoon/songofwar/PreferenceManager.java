/*
 * Adapts platform SharedPreferences to libGDX Preferences: each call wraps the named private file
 * in a new AndroidPreferences, using the stored context.
 */
package com.galdano.cocoon.songofwar;

import android.content.Context;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.belrivio.sow.services.PreferencesProvider;

public class PreferenceManager implements PreferencesProvider {

	private Context context;
	
	public PreferenceManager(Context context) {
		this.context = context;
	}
	
    @Override
    public Preferences getPreferences(String preferenceName) {
    	return new AndroidPreferences(context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE));
    }	    
    
}
