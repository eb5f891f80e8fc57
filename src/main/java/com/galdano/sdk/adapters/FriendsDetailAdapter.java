/*
 * Paged RecyclerView adapter for the detailed friends list. Each row binds avatar, nickname and a
 * link for one user. Binding the last row asks the ListLoaderListener for the next page. addItems
 * appends the fetched page and swaps in the listener for later paging.
 */
package com.galdano.sdk.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdano.sdk.R;
import com.galdano.sdk.interfaces.ListLoaderListener;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.ui.FriendDetailViewHolder;
import com.galdano.sdk.utils.CLog;

import java.util.ArrayList;
import java.util.List;

public class FriendsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserPrivate> mItemList;
    private FragmentActivity mActivity;
    /**
     * A null listener turns paging off; passing null to addItems stops further page requests.
     */
    private ListLoaderListener mListener;

    public FriendsDetailAdapter(FragmentActivity activity, List<UserPrivate> friends, ListLoaderListener listener) {
        mActivity = activity;
        mItemList = friends;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.friends_list_item, parent, false);

        return FriendDetailViewHolder.newInstance(mActivity, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UserPrivate item = mItemList.get(i);

        FriendDetailViewHolder friendDetailViewHolder = (FriendDetailViewHolder) viewHolder;
        friendDetailViewHolder.setAvatar(item.getAvatarUrl());
        friendDetailViewHolder.setUsername(item.getGaldanoNickname());
        friendDetailViewHolder.setLink(item);

        // The request fires whenever the last row is bound. With 20 items, binding position 19
        // triggers it. It may fire again when that row is rebound, for example after
        // notifyDataSetChanged, so the listener must tolerate repeated calls.
        if (i == mItemList.size() - 1) {
            CLog.i("Axeso5", "Friends list bottom reached. Loading new page...");
            if (mListener != null) {
                mListener.loadNextPage();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    public void addItems(ArrayList<UserPrivate> users, ListLoaderListener listener) {
        mItemList.addAll(users);
        // The listener is replaced along with each page, so a caller can end paging after the
        // final page.
        mListener = listener;
        notifyDataSetChanged();
    }

}
