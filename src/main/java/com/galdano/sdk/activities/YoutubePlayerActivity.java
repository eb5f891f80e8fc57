/*
 * Activity that plays one YouTube video full screen. onCreate reads the Google API key from
 * GaldanoManager and the video id from an intent extra. Values that look like URLs are reduced to
 * a bare id with Helpers.extractYoutubeId. It then starts asynchronous initialization of the
 * player view, with this activity as the listener. On success the video is cued; on failure a
 * recovery dialog or a toast is shown. A missing key or a missing extra ends the activity with a
 * toast.
 */
package com.galdano.sdk.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.utils.CLog;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code handed to the error dialog shown for user-recoverable initialization failures.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    private String youtubeId;
    private String googleApiKey;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getting google API key
        googleApiKey = GaldanoManager.getGoogleApiKey(getApplicationContext());

        // A null key and an empty key both lead to the generic video-failure toast and finish().
        if (googleApiKey != null && !googleApiKey.isEmpty()) {
            if (getIntent().hasExtra("com.galdano.sdk.ARG_VIDEO_ID")) {
                youtubeId = getIntent().getStringExtra("com.galdano.sdk.ARG_VIDEO_ID");

                if (youtubeId.contains("www.")) {
                    youtubeId = Helpers.extractYoutubeId(youtubeId);
                }

                // Continuing player initialization
                setContentView(R.layout.youtube_player);
                YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.player_view);
                // Initialization is asynchronous; the outcome arrives later in
                // onInitializationSuccess or onInitializationFailure.
                playerView.initialize(GaldanoManager.getGoogleApiKey(getApplicationContext()), this);

            } else {
                Toast.makeText(this, getString(R.string.error_game_detail_video_id_not_found), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(this, getString(R.string.error_game_detail_video_fail), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        CLog.i("Axeso5", "onInitializationSuccess()");
        player.setFullscreen(true);
        // When the player was restored it already holds its earlier video state. Only a fresh
        // player gets the video cued, which loads it without starting playback.
        if (!wasRestored) {
            player.cueVideo(youtubeId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        CLog.e("Axeso5", "onInitializationFailure(): " + result.toString());

        // Recoverable errors keep the activity open behind the recovery dialog; any other error
        // shows a long toast with the result text and closes the activity.
        if (result.isUserRecoverableError()) {
            // Recovery dialog for fixable issues
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // Show fatal error
            Toast.makeText(this,
                    String.format(getString(R.string.error_game_detail_video_playback), result.toString()),
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
