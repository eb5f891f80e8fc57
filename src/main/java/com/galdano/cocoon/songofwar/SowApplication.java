/*
 * Application class that installs the multidex support in attachBaseContext, before other
 * application code loads classes.
 */
package com.galdano.cocoon.songofwar;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class SowApplication extends MultiDexApplication {
	@Override
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		MultiDex.install(this);
	}
}
