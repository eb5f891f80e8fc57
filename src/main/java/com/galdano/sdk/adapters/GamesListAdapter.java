/*
 * Fills a list with game rows, each showing a thumbnail loaded through the ImageLoader and a
 * title. The row's views are cached in a ViewHolder stored as the view's tag. Tapping the
 * thumbnail of a game with a positive id logs an analytics event. It then opens the game detail
 * screen through ScreenManager with the game id, the title and two back-navigation flags. That
 * click casts the activity to FragmentActivity, so it must be one.
 */
package com.galdano.sdk.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdano.sdk.R;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.models.GameModel;
import com.galdano.sdk.ui.GaldanoImageView;

import java.util.ArrayList;

public class GamesListAdapter extends BaseAdapter {
	
	private ArrayList<GameModel> games;
	Activity mActivity;
	private LayoutInflater inflater;

	public GamesListAdapter(Activity activity, ArrayList<GameModel> games) {
		mActivity = activity;
		this.games = games;
		inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The model is final so the anonymous listener captures this row's game. Because it is
		// rebound on every call, a recycled row always opens the game it currently shows.
		final GameModel model = games.get(position);
		
		ViewHolder holder;
		
		// Views are looked up once when a row is inflated; recycled rows get them back from the
		// tag.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.games_vertical_list_item, parent, false);
			
			holder = new ViewHolder();
			
			holder.gameThumb = (GaldanoImageView) convertView.findViewById(R.id.gameThumb);
			holder.gameTitle = (TextView) convertView.findViewById(R.id.gameTitle);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The image is requested on every bind, so a recycled thumbnail is pointed at the new
		// game's URL.
		ImageLoader.getInstance().displayImage(model.getThumb(), holder.gameThumb);
		holder.gameTitle.setText(model.getTitle());
		
		// click listener
		// only add the listener when game id is present
		if(model.getId() > 0)
		 holder.gameThumb.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					AnalyticsManager.trackEvent(mActivity.getApplicationContext(),"SDK - Games", "Click",model.getTitle(), 0L);
					
					Bundle gameDetailData = new Bundle();
					gameDetailData.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
					gameDetailData.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
					gameDetailData.putInt("com.galdano.sdk.ARG_GAME_ID",model.getId());
					gameDetailData.putString("com.galdano.sdk.ARG_GAME_TITLE",model.getTitle());
					//Open game detail fragment 
					ScreenManager.loadFragment((FragmentActivity)mActivity, ScreenManager.ScreenItem.SCREEN_GAME_DETAIL, gameDetailData, true);
				}
			});
		else
			holder.gameThumb.setOnClickListener(null);
			
		return convertView;
	}

	@Override
	public int getCount() {
		return games == null ? 0 : games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, not the game id.
		return position;
	}
	
	
	
	/**
	 * Holds a row's thumbnail and title views so binding skips findViewById.
	 */
	static class ViewHolder {
		GaldanoImageView gameThumb;
		TextView gameTitle;
	}
}
