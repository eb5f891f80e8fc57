/*
 * RecyclerView adapter for a row of game thumbnails. Each holder inflates the horizontal item
 * layout and is created through GameItemViewHolder with the activity. On each bind it is given the
 * game's thumb URL and the game model for its click handling.
 */
package com.galdano.sdk.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdano.sdk.R;
import com.galdano.sdk.models.GameModel;
import com.galdano.sdk.ui.GameItemViewHolder;

import java.util.List;

public class GamesRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private List<GameModel> mItemList;
	
	private Activity mActivity;
	
	public GamesRecyclerListAdapter(Activity context, List<GameModel> itemList) {
		this.mActivity = context;
		this.mItemList = itemList;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layoutView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.games_horizontal_list_item, parent, false);
		
		// The activity goes to the holder here, once per holder, not on each bind.
		return GameItemViewHolder.newInstance(this.mActivity, layoutView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder creates only GameItemViewHolder instances and
		// no other view type is used.
		GameItemViewHolder gameHolder = (GameItemViewHolder)holder;
		gameHolder.setAvatar(mItemList.get(position).getThumb());
		gameHolder.setClickListener(mItemList.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty, so no holders are created.
		return mItemList == null ? 0 : mItemList.size();
	}

}
