/*
 * Implements ReferrerTracker over the private "referrer" preferences file, using the same keys
 * that InstallBroadcastReceiver writes. Each getter loads its value from preferences while its
 * field is null and caches it. Each setter updates the field and writes through with commit.
 */
package com.galdano.cocoon.songofwar;

import android.content.Context;
import android.util.Log;

import com.belrivio.sow.services.ReferrerTracker;

public class InstallManager implements ReferrerTracker {

	private Context context;
	private String entryTag;
	private String referrer;

	public InstallManager(Context context) {
		this.context = context;
	}

	@Override
	public String getEntryTag() {
		// Because a missing key also yields null, the file is read again on each call until a
		// value exists.
		if (entryTag == null) {
			entryTag = context.getSharedPreferences("referrer", Context.MODE_PRIVATE).getString("entryTag", null);
		}
		return entryTag;
	}

	@Override
	public void setEntryTag(String entry) {
		this.entryTag = entry;
        Log.d("installManager", "entryTag: " + entry);
		// commit writes synchronously on the calling thread, so later getters on a new instance
		// see the value.
		context.getSharedPreferences("referrer", Context.MODE_PRIVATE).edit().putString("entryTag", entry).commit();
	}

	@Override
	public String getReferrer() {
		if (referrer == null) {
			referrer = context.getSharedPreferences("referrer", Context.MODE_PRIVATE).getString("referrer", null);
		}
		return referrer;
	}

	@Override
	public void setReferrer(String referrer) {
		this.referrer = referrer;
        Log.d("installManager", "referrer: " + referrer);
		context.getSharedPreferences("referrer", Context.MODE_PRIVATE).edit().putString("referrer", referrer).commit();
	}
	
	


}
