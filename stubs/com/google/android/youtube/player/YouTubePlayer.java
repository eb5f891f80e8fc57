// Stand-in for the YouTube Android Player API's YouTubePlayer (no served package): the members the
// SDK's video screens call. The stand-in player only remembers the video it was given.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlayerStyle(PlayerStyle style);

    void setFullscreen(boolean fullscreen);

    void cueVideo(String videoId);

    void cueVideo(String videoId, int timeMillis);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    enum PlayerStyle {
        DEFAULT
    }
}
