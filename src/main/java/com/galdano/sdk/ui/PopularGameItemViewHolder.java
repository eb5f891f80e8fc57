/*
 * Binds one popular-game card: a thumbnail, up to two round friend avatars and a subtitle saying
 * which friends play the game. A tap on the thumbnail opens the game's detail screen. The adapter
 * creates the holder through newInstance, then binds it with setGameThumb, setFriendAvatar for
 * each friend shown, setGameTitle and setClickListener. The activity supplies resources, the
 * tablet check and the FragmentActivity needed for navigation.
 */
package com.galdano.sdk.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.OnSingleClickListener;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.models.GameModel;

public class PopularGameItemViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    Activity activity;
    private FrameLayout rootView;
    private GaldanoImageView popularGameThumb;
    private TextView popularGameSubtitle;

    private ImageView friendAvatar0;

    private ImageView friendAvatar1;

    public PopularGameItemViewHolder(final Activity activity, final View itemView) {
        super(itemView);
        this.activity = activity;
        // The item layout's root must be a FrameLayout, or this cast throws when the holder is
        // built.
        rootView = (FrameLayout) itemView;

        popularGameThumb = (GaldanoImageView) rootView.findViewById(R.id.popularGameThumb);
        friendAvatar0 = (ImageView) rootView.findViewById(R.id.friendAvatar0);
        friendAvatar1 = (ImageView) rootView.findViewById(R.id.friendAvatar1);
        popularGameSubtitle = (TextView) rootView.findViewById(R.id.popularGameSubtitle);
    }

    public static PopularGameItemViewHolder newInstance(Activity activity, View itemView) {
        return new PopularGameItemViewHolder(activity, itemView);
    }

    public void setGameThumb(String imageUrl) {

        // The orientation value passed to the custom image view depends only on whether the device
        // is a tablet: 0 on tablets and 1 otherwise.
        if (Helpers.isTablet(activity.getApplicationContext())) {
            popularGameThumb.setOrientation(0);
        } else {
            popularGameThumb.setOrientation(1);
        }

        ImageLoader.getInstance().displayImage(imageUrl, popularGameThumb);
    }

    public void setFriendAvatar(int position, String imageUrl) {

        final ImageView avatarView;

        // Position 0 selects the first avatar slot; every other value, including negatives and
        // values above 1, selects the second.
        if(position == 0)
            avatarView = friendAvatar0;
        else
            avatarView = friendAvatar1;

        // The slot is made visible before the image arrives, and this class never hides an avatar
        // again.
        avatarView.setVisibility(View.VISIBLE);

        // Loaded images are rounded, a failed load falls back to the rounded head placeholder, and
        // both callbacks skip this work once the activity is finishing.
        ImageLoader.getInstance().displayImage(imageUrl, avatarView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                Bitmap decodeResource = BitmapFactory.decodeResource(
                        activity.getResources(),
                        R.drawable.img_placeholder_head);
                avatarView.setImageBitmap(Helpers.getRoundedCornerBitmap(decodeResource, 360f));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                avatarView.setImageBitmap(Helpers.getRoundedCornerBitmap(loadedImage, 360f));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Picks the subtitle wording from count: 1 names one friend, 2 names two, and a count above 2
     * names two and adds otherCount through a plural resource. A count of 0 or less leaves the
     * previous text in place. For example, count 5 with otherCount 3 uses the plural form for 3,
     * with text1, text2, 3 and the game as format arguments.
     */
    public void setGameTitle(int count, String text1, String text2, int otherCount,
            String game) {
        if(count == 1) {
            // The resource text goes through Html.fromHtml, so markup in the string shows as
            // styled text.
            popularGameSubtitle.setText(Html.fromHtml(activity.getResources().getString(R.string.games_a_friend_is_playing_this_game, text1, game)));
        } else if(count == 2) {
            popularGameSubtitle.setText(Html.fromHtml(activity.getResources().getString(R.string.games_two_friends_are_playing_this_game, text1, text2, game)));
        } else if(count > 2) {
            popularGameSubtitle.setText(Html.fromHtml(activity.getResources().
                                        getQuantityString(R.plurals.games_two_friends_and_others_are_playing_this_game, otherCount, text1, text2, otherCount, game)));
        }
    }

    public void setClickListener(final GameModel gameModel) {
        popularGameThumb.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AnalyticsManager.trackEvent(activity.getApplicationContext(),
                        "SDK - Games",
                        "Click",
                        gameModel.getTitle(),
                        0l);

                Bundle bundle = new Bundle();
                bundle.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                bundle.putInt("com.galdano.sdk.ARG_GAME_ID", gameModel.getId());
                bundle.putString("com.galdano.sdk.ARG_GAME_TITLE", gameModel.getTitle());
                // Requires activity to be a FragmentActivity; otherwise the tap fails at this
                // cast.
                ScreenManager.loadFragment((FragmentActivity) activity, ScreenManager.ScreenItem.SCREEN_GAME_DETAIL, bundle, true);
            }
        });
    }

    /**
     * Returns the item view, already cast to FrameLayout in the constructor.
     */
    public View getRootView() {
        return rootView;
    }
}
