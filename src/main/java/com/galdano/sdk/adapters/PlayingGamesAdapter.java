/*
 * RecyclerView adapter for the games shown on a profile. Each holder inflates the playing-game
 * item layout and is created through PlayingGameItemViewHolder with the activity. On bind it
 * receives the game's title through setInitials and the game model for click handling.
 */
package com.galdano.sdk.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdano.sdk.R;
import com.galdano.sdk.models.GameModel;
import com.galdano.sdk.ui.PlayingGameItemViewHolder;

import java.util.List;

public class PlayingGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private List<GameModel> mItemList;
	
	private Activity mActivity;
	
	public PlayingGamesAdapter(Activity context, List<GameModel> itemList) {
		this.mActivity = context;
		this.mItemList = itemList;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.profile_playing_game_item, parent, false);
		
		// The activity is handed to the holder once at creation.
		return PlayingGameItemViewHolder.newInstance(this.mActivity, layoutView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast is valid because this adapter's onCreateViewHolder creates only
		// PlayingGameItemViewHolder.
		PlayingGameItemViewHolder gameHolder = (PlayingGameItemViewHolder)holder;
		gameHolder.setInitials(mItemList.get(position).getTitle());
		gameHolder.setClickListener(mItemList.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list yields zero items instead of failing.
		return mItemList == null ? 0 : mItemList.size();
	}

}
