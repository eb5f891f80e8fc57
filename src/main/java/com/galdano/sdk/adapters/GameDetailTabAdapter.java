/*
 * Backs a three-tab pager for one game: info, news and events. getItem builds a Bundle holding the
 * parcelable game and an inner-fragment flag. It caches each fragment it creates in a
 * weak-reference slot, so later calls reuse that fragment while it is still alive. The news and
 * events tabs both use WebFragment and differ only in which URL they take from the game detail.
 * Tab titles come from string resources, upper-cased.
 */
package com.galdano.sdk.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galdano.sdk.R;
import com.galdano.sdk.fragments.GameDataFragment;
import com.galdano.sdk.fragments.WebFragment;
import com.galdano.sdk.models.GameDetail;

import java.lang.ref.WeakReference;

public class GameDetailTabAdapter extends FragmentPagerAdapter {
	
	/**
	 * Fixes both the tab count reported by getCount and the size of the fragment cache.
	 */
	private int TOTAL_ITEMS = 3;
	
	private Context context;
	private GameDetail gameDetail;
	/**
	 * There is one slot per tab index. Weak references let a fragment be collected once nothing
	 * else holds it, and the next getItem then builds a new one.
	 */
	private WeakReference<Fragment> tabItems[];

	public GameDetailTabAdapter(Context context, FragmentManager fm, GameDetail gameDetail) {
		super(fm);
		this.context = context;
		this.gameDetail = gameDetail;
		
		tabItems = new WeakReference[TOTAL_ITEMS];
	}

	@Override
	public Fragment getItem(int position) {
		
		// The bundle is built on every call but is only used when the slot is empty or has been
		// cleared.
		Bundle args = new Bundle();
		args.putParcelable("com.galdano.sdk.ARG_GAME_DATA",gameDetail);
		args.putBoolean("com.galdano.sdk.ARG_IS_INNER_FRAGMENT", true);
		
		switch(position) {
		case 0:
			if(tabItems[0] == null || tabItems[0].get() == null) {
				tabItems[0] = new WeakReference<Fragment>(GameDataFragment.newInstance(args));
			}
			return tabItems[0].get();
			
		case 1:
			if(tabItems[1] == null || tabItems[1].get() == null) {
				// The title and URL keys are added only for the web tabs; the info tab's fragment
				// gets just the game and the inner flag.
				args.putString("com.galdano.sdk.ARG_PAGE_TITLE", gameDetail.getTitle());
				args.putString("com.galdano.sdk.ARG_URL", gameDetail.getNewsUrl());
				tabItems[1] = new WeakReference<Fragment>(WebFragment.newInstance(args));
			}
			return tabItems[1].get();
			
		case 2:
			if(tabItems[2] == null || tabItems[2].get() == null) {
				args.putString("com.galdano.sdk.ARG_PAGE_TITLE", gameDetail.getTitle());
				args.putString("com.galdano.sdk.ARG_URL", gameDetail.getEventsUrl());
				tabItems[2] = new WeakReference<Fragment>(WebFragment.newInstance(args));
			}
			return tabItems[2].get();
		}
		
		// Positions outside 0 to 2 return null, and getCount keeps the pager inside that range.
		return null;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
        switch(position) {
            case 0:
                return context.getString(R.string.games_detail_tab_info).toUpperCase();
            case 1:
                return context.getString(R.string.games_detail_tab_news).toUpperCase();
            case 2:
                return context.getString(R.string.games_detail_tab_events).toUpperCase();
        }

        // This fallback is reached only for a position other than 0, 1 or 2.
        return "Not found";
    }

	@Override
	public int getCount() {
		return TOTAL_ITEMS;
	}
}
