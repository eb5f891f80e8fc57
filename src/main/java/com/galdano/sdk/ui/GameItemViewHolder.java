/*
 * Binds one game thumbnail in a list and opens that game's detail screen when it is tapped.
 * newInstance looks up the thumbnail view, setAvatar loads the image into it, and setClickListener
 * records an analytics event and then loads the detail fragment with the game's id and title as
 * arguments.
 */
package com.galdano.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdano.sdk.R;
import com.galdano.sdk.interfaces.OnSingleClickListener;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.models.GameModel;

public class GameItemViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    Activity mActivity;
    private final ImageView mGameThumb;

    public GameItemViewHolder(Activity activity, View view, ImageView playingGame) {
        super(view);
        mActivity = activity;
        this.mGameThumb = playingGame;
    }

    public static GameItemViewHolder newInstance(Activity activity, View view) {
        // The thumbnail is the only child the holder keeps, and it also serves as the click
        // target.
        final ImageView playingGame = (ImageView) view.findViewById(R.id.gameThumb);

        return new GameItemViewHolder(activity, view, playingGame);
    }

    public void setAvatar(String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, mGameThumb);
    }

    public void setClickListener(final GameModel gameModel) {
        mGameThumb.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Logged before navigation under the "SDK - Games" category, with the game title
                // as the label and a value of zero.
                AnalyticsManager.trackEvent(mActivity.getApplicationContext(),
                        "SDK - Games",
                        "Click",
                        gameModel.getTitle(),
                        0l);

                Bundle bundle = new Bundle();
                bundle.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                bundle.putInt("com.galdano.sdk.ARG_GAME_ID", gameModel.getId());
                bundle.putString("com.galdano.sdk.ARG_GAME_TITLE", gameModel.getTitle());
                // The cast requires the holder to have been created with a FragmentActivity; any
                // other Activity fails here on the first tap.
                ScreenManager.loadFragment((FragmentActivity) mActivity, ScreenManager.ScreenItem.SCREEN_GAME_DETAIL, bundle, true);
            }
        });

    }
}
