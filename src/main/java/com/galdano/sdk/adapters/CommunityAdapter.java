/*
 * RecyclerView adapter for community actions that alternates between a left and a right row layout
 * by position. Binding hands the avatar, description, actions and game image to
 * CommunityViewHolder. The item list is kept by reference.
 */
package com.galdano.sdk.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdano.sdk.R;
import com.galdano.sdk.models.CommunityAction;
import com.galdano.sdk.ui.CommunityViewHolder;

import java.util.List;

public class CommunityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommunityAction> mItemList;
    private FragmentActivity mActivity;

    public CommunityAdapter(FragmentActivity activity, List<CommunityAction> pendingActions) {
        mActivity = activity;
        mItemList = pendingActions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // The view type comes from getItemViewType. Even positions give 0 and the left layout; odd
        // positions give 1 and the right layout. For example, position 3 gives 3 % 2 = 1, so it
        // gets the right layout.
        if (viewType == 0)
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_list_item_left, parent, false);
        else
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_list_item_right, parent, false);

        return CommunityViewHolder.newInstance(mActivity, v);
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CommunityAction item = mItemList.get(i);
        // The cast holds because onCreateViewHolder only ever returns CommunityViewHolder
        // instances.
        CommunityViewHolder actionViewHolder = (CommunityViewHolder) viewHolder;

        // setting data
        actionViewHolder.setAvatar(item.getUserName(), item.getAvatarUrl());
        actionViewHolder.setDescription(item.getDescription());
        // Called on every bind, since a reused holder may have been set up for another action.
        actionViewHolder.setActions();

        // setting game thumb
        actionViewHolder.setGameThumb(item);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty.
        return mItemList == null ? 0 : mItemList.size();
    }

}
