/*
 * RecyclerView adapter of friend avatars. Each bind gives the holder the user's avatar URL and a
 * click listener for that user. addItems appends more users to the same list and refreshes every
 * row.
 */
package com.galdano.sdk.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdano.sdk.R;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.ui.FriendItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is held by reference, so addItems changes the caller's list as well.
     */
    private List<UserPrivate> mItemList;
    private Activity mActivity;

    public FriendsAdapter(Activity activity, List<UserPrivate> friends) {
        mActivity = activity;
        mItemList = friends;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.profile_friend_item, parent, false);

        return FriendItemViewHolder.newInstance(mActivity, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FriendItemViewHolder friendViewHolder = (FriendItemViewHolder) viewHolder;

        // setting data
        friendViewHolder.setAvatar(mItemList.get(i).getAvatarUrl());
        // The listener is set on every bind because a recycled holder may have shown a different
        // user.
        friendViewHolder.setClickListener(mItemList.get(i));
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    public void addItems(ArrayList<UserPrivate> users){
        // This needs the list given at construction to be non-null and modifiable.
        mItemList.addAll(users);
        // A full refresh rebinds all rows, not only the appended ones.
        notifyDataSetChanged();
    }

}
