/*
 * Binds one game a user is playing as a colored tile that shows the game's initials and opens the
 * game's detail screen on tap. newInstance picks a random background color for the tile, and
 * setInitials fills in the text. setClickListener records an analytics event and loads the detail
 * fragment with the game's id and title.
 */
package com.galdano.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.OnSingleClickListener;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.models.GameModel;

import java.util.Random;

public class PlayingGameItemViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    Activity mActivity;
    private final TextView mGame;

    public PlayingGameItemViewHolder(Activity activity, View view, TextView playingGame) {
        super(view);
        mActivity = activity;
        this.mGame = playingGame;
    }

    public static PlayingGameItemViewHolder newInstance(Activity activity, View view) {
        final TextView playingGame = (TextView) view.findViewById(R.id.game);
        // The color is chosen once per created holder, not per bind, so a recycled holder keeps
        // its color when it shows a different game.
        applyRandomColor(playingGame);

        return new PlayingGameItemViewHolder(activity, view, playingGame);
    }

    public void setInitials(String text) {
        // The tile shows the result of Helpers.getInitials, not the raw text passed in.
        mGame.setText(Helpers.getInitials(text));
    }

    public void setClickListener(final GameModel gameModel) {
        mGame.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Uses the same navigation as the other game tiles, but the event is tracked under
                // the "SDK - Profile" category.
                AnalyticsManager.trackEvent(mActivity.getApplicationContext(),
                        "SDK - Profile",
                        "Click",
                        gameModel.getTitle(),
                        0l);

                Bundle bundle = new Bundle();
                bundle.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                bundle.putInt("com.galdano.sdk.ARG_GAME_ID", gameModel.getId());
                bundle.putString("com.galdano.sdk.ARG_GAME_TITLE", gameModel.getTitle());
                // Needs mActivity to be a FragmentActivity, or the cast fails on tap.
                ScreenManager.loadFragment((FragmentActivity) mActivity, ScreenManager.ScreenItem.SCREEN_GAME_DETAIL, bundle, true);
            }
        });

    }

    private static void applyRandomColor(TextView playingGame) {
        Random random = new Random();

        // nextInt(7) returns 0 to 6, so the switch sees 1 to 7 with equal odds. Values 1 to 6 pick
        // the named colors and 7 reaches the default, black; for example, nextInt returning 3
        // gives 4, which is gold.
        switch (1 + random.nextInt(7)) {
            case 1:
                playingGame.setBackgroundResource(R.color.axeso_playing_game_cyan);
                break;
            case 2:
                playingGame.setBackgroundResource(R.color.axeso_playing_game_dark_blue);
                break;
            case 3:
                playingGame.setBackgroundResource(R.color.axeso_playing_game_dark_red);
                break;
            case 4:
                playingGame.setBackgroundResource(R.color.axeso_playing_game_gold);
                break;
            case 5:
                playingGame.setBackgroundResource(R.color.axeso_playing_game_purple);
                break;
            case 6:
                playingGame.setBackgroundResource(R.color.axeso_playing_game_light_blue);
                break;
            default:
                playingGame.setBackgroundResource(R.color.axeso_playing_game_black);
        }
    }
}
