/*
 * Paged RecyclerView adapter for pending friend requests. Each row gets accept and reject handlers
 * through an OnActionDone callback built at bind time. Both remove the row and call updatePending.
 * Accept also calls updateFriends afterwards. Paging works like the friends detail list: binding
 * the last row requests the next page, and addItems appends it.
 */
package com.galdano.sdk.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdano.sdk.R;
import com.galdano.sdk.fragments.FriendsPendingRequestsFragment;
import com.galdano.sdk.interfaces.ListLoaderListener;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.ui.FriendPendingViewHolder;
import com.galdano.sdk.utils.CLog;

import java.util.ArrayList;
import java.util.List;

public class FriendsPendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<UserPrivate> mItemList;
    private FragmentActivity mActivity;
    /**
     * Optional listener told when the pending or friends lists change; every call on it is
     * null-checked.
     */
    FriendsPendingRequestsFragment.OnPendingChanged mPendingChangedListener;
    private ListLoaderListener mListLoaderListener;

    public FriendsPendingAdapter(FragmentActivity activity, List<UserPrivate> friends, ListLoaderListener listener,
                                 FriendsPendingRequestsFragment.OnPendingChanged pendingChangedListener) {
        mActivity = activity;
        mItemList = friends;
        mListLoaderListener = listener;
        mPendingChangedListener = pendingChangedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.friends_pending_list_item, parent, false);

        return FriendPendingViewHolder.newInstance(mActivity, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final UserPrivate item = mItemList.get(i);
        // A new callback is made on each bind. It works on adapter fields and the position it is
        // given, not on the bound item.
        OnActionDone onActionDone = new OnActionDone() {
            @Override
            public void acceptedRequest(int position) {
                // Accepting goes through the rejection path first, so the row is removed and
                // updatePending runs before updateFriends.
                rejectedRequest(position);
                if (mPendingChangedListener != null) mPendingChangedListener.updateFriends();
            }

            @Override
            public void rejectedRequest(int position) {
                // Removal by index shifts every later row down by one. The full refresh rebinds
                // them with their new positions: with rows 0 to 3, removing 1 makes the old row 2
                // bind as position 1.
                mItemList.remove(position);
                notifyDataSetChanged();
                if (mPendingChangedListener != null) mPendingChangedListener.updatePending();
            }
        };

        FriendPendingViewHolder friendDetailViewHolder = (FriendPendingViewHolder) viewHolder;
        friendDetailViewHolder.setAvatar(item.getAvatarUrl());
        friendDetailViewHolder.setUsername(item.getGaldanoNickname());
        // The bound position is handed over so the holder can report which row to remove when the
        // action is done.
        friendDetailViewHolder.acceptRequest(item.getGaldanoNickname(), i, onActionDone);
        friendDetailViewHolder.rejectRequest(item.getGaldanoNickname(), i, onActionDone);

        // The last row triggers a page request, with the same repeat behaviour as any other rebind
        // of that row.
        if (i == mItemList.size() - 1) {
            CLog.i("Axeso5", "Friends list bottom reached. Loading new page...");
            if (mListLoaderListener != null) {
                mListLoaderListener.loadNextPage();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    public void addItems(ArrayList<UserPrivate> users, ListLoaderListener listener) {
        mItemList.addAll(users);
        // Replacing the listener lets a caller stop paging by passing null.
        mListLoaderListener = listener;
        notifyDataSetChanged();
    }

    /**
     * Callback from a row holder once an accept or reject action is done for the row at the given
     * position.
     */
    public interface OnActionDone {
        void acceptedRequest(int position);
        void rejectedRequest(int position);
    }

}
