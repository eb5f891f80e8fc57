/*
 * Plays one YouTube video in the SDK frame using the YouTube player fragment. onCreate reads the
 * video id from the arguments and turns a full link into an id. onCreateView hides the toolbar and
 * either starts player setup, which answers through one of two callbacks, or pops the fragment
 * when no id is known. While started, the fragment is registered with the shared back-button
 * subject; its back handling deals with an open drawer first, then pops the back stack.
 */
package com.galdano.sdk.fragments;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.observers.ObserverBackButton;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.utils.CLog;

public class YoutubeFragment extends YouTubePlayerSupportFragment implements ObserverBackButton {
    //---------------------------------------------------------------------------------------------
    // Variables
    //---------------------------------------------------------------------------------------------

    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Package-private and read by the player listener when cueing; null means no playable id.
     */
    String videoID;

    //---------------------------------------------------------------------------------------------
    // Creation
    //---------------------------------------------------------------------------------------------

    public static YoutubeFragment newInstance(Bundle bundle) {
        YoutubeFragment fragment = new YoutubeFragment();
        if (null != bundle) fragment.setArguments(bundle);
        return fragment;
    }

    //---------------------------------------------------------------------------------------------
    // Life cycle
    //---------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            videoID = getArguments().getString("com.galdano.sdk.ARG_YOUTUBE_ID");
            CLog.i("GamePortal", "Youtube ID: "+videoID);

            if (videoID != null && videoID.contains("www.")) {
                videoID = Helpers.extractYoutubeId(videoID);
            }
        } else {
            // With no arguments videoID stays null, so onCreateView takes its error branch and
            // pops the fragment once.
            Toast.makeText(getActivity(), getString(R.string.error_game_detail_video_id_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hidden before the id check, so the toolbar is hidden on the error path as well.
        FrameManager.getInstance().hideToolbar();

        if (videoID != null) {
            // The key is read from GaldanoManager for the hosting activity. The setup result arrives
            // in one of the two callbacks below.
            initialize(GaldanoManager.getGoogleApiKey(getActivity()), new YouTubePlayer.OnInitializedListener() {

                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                    CLog.i("GamePortal", "onInitializationSuccess()");
                    // Default player style
                    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

                    // A restored player keeps its earlier video and position, so the video is cued
                    // only on a fresh setup; cueing loads it without starting playback.
                    if (!wasRestored) {
                        player.cueVideo(videoID, 0);
                    }
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                    CLog.e("GamePortal", "onInitializationFailure(): "+result.toString());

                    // Recoverable errors show the library's dialog under RECOVERY_DIALOG_REQUEST
                    // and keep the fragment; any other error shows a toast and closes it.
                    if (result.isUserRecoverableError()) {
                        // Let the user recover the error
                        result.getErrorDialog(getActivity(), RECOVERY_DIALOG_REQUEST).show();
                    } else {
                        // Notify the user about youtube api error
                        String error = String.format(getString(R.string.error_game_detail_video_playback), result.toString());
                        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                        // Close fragment
                        getActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                }
            });

        } else {
            Toast.makeText(getActivity(), getString(R.string.error_game_detail_video_playback), Toast.LENGTH_SHORT).show();
            // Here the pop is queued, so the view below is still created and returned before the
            // fragment leaves.
            getActivity().getSupportFragmentManager().popBackStack();
        }

        // The player view comes from the superclass and is returned on every path, including the
        // error path.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so back presses reach this fragment only
        // while it is started.
        GaldanoManager.backButtonSubject.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GaldanoManager.backButtonSubject.unregister(this);
    }

    @Override
    public boolean managedBackButton() {
        boolean managed = true;
        // An open drawer takes priority; otherwise one back-stack entry is popped, and with an
        // empty back stack this returns false to report back as unhandled. Example: drawer closed
        // and two entries on the stack, one is popped and true is returned.
        if (FrameManager.getInstance().isDrawerOpen()) {
            FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, false, true);
        }
        else if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        else {
            managed = false;
        }
        return managed;
    }

}
