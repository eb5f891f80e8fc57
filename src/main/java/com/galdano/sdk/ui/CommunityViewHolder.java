/*
 * Binds one community feed row. After construction, the caller passes a CommunityAction's data to
 * setGameThumb, setAvatar and setDescription. Images load asynchronously through Universal Image
 * Loader; the avatar is shown rounded, or as a placeholder head if loading fails. Tapping the game
 * thumbnail or the avatar opens game detail or a profile through ScreenManager.loadFragment, with
 * back navigation enabled.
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
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.models.CommunityAction;
import com.galdano.sdk.models.UserPrivate;

public class CommunityViewHolder extends RecyclerView.ViewHolder {
    ImageView avatar;
    FragmentActivity mActivity;
    private GaldanoImageView gameThumb;
    private LinearLayout actions;
    private LinearLayout rootView;
    private TextView description;
    private ImageView platform;

    public CommunityViewHolder(FragmentActivity activity, View view) {
        // The view must be a LinearLayout with children avatar, actions, description, gameThumb
        // (an GaldanoImageView) and platform. Otherwise the casts throw ClassCastException.
        super(view);
        mActivity = activity;
        rootView = (LinearLayout) view;
        avatar = (ImageView) rootView.findViewById(R.id.avatar);
        actions = (LinearLayout) rootView.findViewById(R.id.actions);
        description = (TextView) rootView.findViewById(R.id.description);
        gameThumb = (GaldanoImageView) rootView.findViewById(R.id.gameThumb);
        platform = (ImageView) rootView.findViewById(R.id.platform);
    }

    public static CommunityViewHolder newInstance(FragmentActivity activity, View view) {
        return new CommunityViewHolder(activity, view);
    }

    public void setGameThumb(final CommunityAction action) {
        // The thumbnail and platform images are requested back to back into separate views, so
        // neither waits for the other.
        ImageLoader.getInstance().displayImage(action.getImageUrl(), gameThumb);
        ImageLoader.getInstance().displayImage(action.getPlattformImage(), platform);
        gameThumb.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only game ids of 5000 or more react to a tap; for example, 4999 does nothing and
                // 5000 opens the detail screen.
                if (action.getGameId() >= 5000) {
                    // Logs an analytics event before navigating: category "SDK - Community",
                    // action "Click", the game title as label and value 0.
                    AnalyticsManager.trackEvent(mActivity.getApplicationContext(), "SDK - Community", "Click", action.getGameTitle(), 0);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                    bundle.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                    bundle.putInt("com.galdano.sdk.ARG_GAME_ID", action.getGameId());
                    bundle.putString("com.galdano.sdk.ARG_GAME_TITLE", action.getGameTitle());
                    ScreenManager.loadFragment(mActivity, ScreenManager.ScreenItem.SCREEN_GAME_DETAIL, bundle, true);
                }
            }
        });
    }

    /**
     * The nickname is captured for the click handler below, while the url is used only for
     * loading.
     */
    public void setAvatar(final String nickname, final String url) {
        ImageLoader.getInstance().displayImage(url, avatar, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The load finishes asynchronously, so the activity may already be finishing. In
                // that case the row is left unchanged.
                if (mActivity != null && !mActivity.isFinishing()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.img_placeholder_head);
                    // The placeholder goes through the same rounding call, with 360, as a loaded
                    // image.
                    avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(bitmap, 360));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (mActivity != null && !mActivity.isFinishing()) {
                    avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(loadedImage, 360));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        avatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The profile screen receives a UserPrivate with only the nickname set; every
                // other field keeps its constructor default.
                UserPrivate up = new UserPrivate();
                up.setGaldanoNickname(nickname);
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                bundle.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                bundle.putParcelable("com.galdano.sdk.ARG_USER", up);
                ScreenManager.loadFragment(mActivity, ScreenManager.ScreenItem.SCREEN_PROFILE, bundle, true);
            }
        });
    }

    public void setDescription(String id) {
        description.setText(id);
    }

    public void setActions() {
        actions.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View arg0) {

            }
        });
    }

    public View getRootView() {
        return rootView;
    }
}
