/*
 * Handles the install referrer broadcast by splitting the referrer into key/value pairs and taking
 * utm_source as the entry tag. It saves the tag and the raw referrer in the "referrer" preferences
 * and hands both to Services.referrerTracker. Any exception, such as a null referrer failing in
 * split, is caught and printed, and then nothing is saved.
 */
package com.galdano.cocoon.songofwar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belrivio.sow.services.Services;

import java.util.HashMap;
import java.util.Map;

public class InstallBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String referrer = intent.getStringExtra("referrer");
			Map<String, String> refObject = parseEntry(referrer);
			String entryTag = refObject.get("utm_source");
			// The keys "entryTag" and "referrer" in the "referrer" file match the ones
			// InstallManager reads.
			save(context, entryTag, referrer);
			Services.referrerTracker.setEntryTag(entryTag);
			Services.referrerTracker.setReferrer(referrer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void save(Context context, String entryTag, String referrer) {
		context
			.getSharedPreferences("referrer", Context.MODE_PRIVATE)
			.edit()
			.putString("entryTag", entryTag)
			.putString("referrer", referrer)
			.commit();
	}

	/**
	 * For "utm_source=abc&utm_medium=x&flag" the map is {utm_source=abc, utm_medium=x}. Values are
	 * not URL-decoded, and a repeated key keeps its last value.
	 */
	private Map<String, String> parseEntry(String referrer) {
		Map<String, String> entryObject = new HashMap<String, String>();
		String[] entries = referrer.split("&");
		for (String entry : entries) {
			String[] contents = entry.split("=");
			// Parts without exactly one "=" are skipped: "flag" splits to one part and "a=b=c" to
			// three.
			if (contents.length != 2) {
				continue;
			}
			entryObject.put(contents[0], contents[1]);
			Log.i("INSTALL", "referrer: "+contents[0]+" => "+contents[1]);
		}
		return entryObject;
	}

}
