// Stand-in for the YouTube Android Player API's player: keeps the cued video id and plays nothing.
package com.google.android.youtube.player;

import android.util.Log;

class StandInPlayer implements YouTubePlayer {
    String videoId;

    static void initialize(Provider provider, OnInitializedListener listener) {
        listener.onInitializationSuccess(provider, new StandInPlayer(), false);
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public void cueVideo(String videoId) {
        cueVideo(videoId, 0);
    }

    @Override
    public void cueVideo(String videoId, int timeMillis) {
        this.videoId = videoId;
        Log.i("YouTubeStandIn", "video cued: " + videoId);
    }
}
