// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (no served package): a
// plain support Fragment whose initialize() answers at once with the stand-in player.
package com.google.android.youtube.player;

import android.support.v4.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        StandInPlayer.initialize(this, listener);
    }
}
