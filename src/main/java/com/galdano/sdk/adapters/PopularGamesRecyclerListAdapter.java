/*
 * Backs a RecyclerView of popular games with the same row layout as the list adapter, but hands
 * all view work to PopularGameItemViewHolder. onCreateViewHolder inflates a row and builds the
 * holder with the stored Activity. onBindViewHolder works out the friend names and the hidden
 * friend count from the GamePopular. It then passes these, the thumbnail, each avatar URL and the
 * game itself to that holder.
 */
package com.galdano.sdk.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdano.sdk.R;
import com.galdano.sdk.models.GamePopular;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.ui.PopularGameItemViewHolder;

import java.util.List;

/**
 * RecyclerView list adapter
 * Popular games adapter. Creates a PopularGameItemViewHolder.
 */
public class PopularGamesRecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GamePopular> mItemList;

    private Activity activity;

    public PopularGamesRecyclerListAdapter(Activity activity, List<GamePopular> itemList) {
        this.activity = activity;
        this.mItemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.games_popular_list_item, parent, false);
        // Every holder comes from here, which is why onBindViewHolder can cast to
        // PopularGameItemViewHolder without checking.
        return PopularGameItemViewHolder.newInstance(activity, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final GamePopular gamePopular = mItemList.get(position);

        PopularGameItemViewHolder holder = (PopularGameItemViewHolder) viewHolder;
        holder.setGameThumb(gamePopular.getThumb());
        // Calculate friend nicknames.
        String friendName1 = "";
        String friendName2 = "";
        if (gamePopular.getFriendsPlaying() != null) {
            friendName1 = gamePopular.getFriendsPlaying().get(0).getGaldanoNickname();
            if (gamePopular.getFriendsPlaying().size() > 1) {
                friendName2 = gamePopular.getFriendsPlaying().get(1).getGaldanoNickname();
            }
        }
        // Calculate how many hidden friends are playing.
        int friendCount = 0;
        if (gamePopular.getFriendsPlaying() != null) {
            // Hidden friends are those counted but not listed; for example, a count of 4 with one
            // listed friend passes 3.
            friendCount = gamePopular.getFriendsCount() - gamePopular.getFriendsPlaying().size();
        } else {
            friendCount = gamePopular.getFriendsCount();
        }
        // Set Popular Game title.
        holder.setGameTitle(gamePopular.getFriendsCount(), friendName1, friendName2, friendCount , gamePopular.getTitle());
        // Set friends avatars.
        if (gamePopular.getFriendsPlaying() != null) {
            for (int i = 0; i < gamePopular.getFriendsPlaying().size(); i++) {
                UserPrivate up = gamePopular.getFriendsPlaying().get(i);
                // The index is passed through so the holder decides which avatar slot each URL
                // fills.
                holder.setFriendAvatar(i, up.getAvatarUrl());
            }
        }
        // Set ClickListener.
        holder.setClickListener(gamePopular);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (mItemList == null ? 0 : mItemList.size());
    }
}
