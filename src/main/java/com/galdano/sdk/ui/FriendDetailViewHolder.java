/*
 * Binds one friend row: an avatar loaded asynchronously and shown rounded, a username label, and a
 * tap on the whole row that opens the profile screen for a given UserPrivate. The row view must be
 * a LinearLayout, because the constructor casts it before looking up the avatar and username
 * children. setAvatar, setUsername and setLink each touch separate views, so they can be called in
 * any order after construction.
 */
package com.galdano.sdk.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.OnSingleClickListener;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.utils.CLog;

public class FriendDetailViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
    FragmentActivity mActivity;
    private LinearLayout rootView;
    private TextView username;

    public FriendDetailViewHolder(FragmentActivity activity, View view) {
        super(view);
        mActivity = activity;
        rootView = (LinearLayout) view;
        avatar = (ImageView) rootView.findViewById(R.id.avatar);
        username = (TextView) rootView.findViewById(R.id.username);
    }

    public static FriendDetailViewHolder newInstance(FragmentActivity activity, View view) {
        return new FriendDetailViewHolder(activity, view);
    }

    public void setAvatar(final String url) {
        // Each avatar address is logged at warning level under the tag "GamePortal" before
        // loading.
        CLog.w("GamePortal", url);
        ImageLoader.getInstance().displayImage(url, avatar, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The callback can arrive after the activity began finishing. Then nothing is
                // drawn; otherwise the placeholder head is decoded and rounded with 360.
                if (mActivity != null && !mActivity.isFinishing()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.img_placeholder_head);
                    avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(bitmap, 360));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    // A successful load is rounded with the same 360 value as the placeholder
                    // before being shown.
                    avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(loadedImage, 360));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    public void setUsername(String id) {
        username.setText(id);
    }

    public View getRootView() {
        return rootView;
    }

    public void setLink(final UserPrivate user) {
        // The whole row is the tap target, not just the avatar. The user object given here goes
        // into the bundle as a Parcelable.
        rootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Bundle flags ask the profile screen to show its toolbar and allow going back.
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                bundle.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                bundle.putParcelable("com.galdano.sdk.ARG_USER", user);
                ScreenManager.loadFragment(mActivity, ScreenManager.ScreenItem.SCREEN_PROFILE, bundle, true);
            }
        });
    }
}
