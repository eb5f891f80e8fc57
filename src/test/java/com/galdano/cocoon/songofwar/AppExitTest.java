/*
 * Drives the game's exit through the back key. AppHost starts the app and its servers and signs
 * in, and GameFrames waits on the game's stages. Back is pressed twice: first the quit message is
 * dismissed, then it is confirmed. The test then checks the dialog that follows, and that the
 * activity finishes only after that dialog's text is tapped.
 */
package com.galdano.cocoon.songofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivio.sow.GameHost;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.loading.MainScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The back key on the game's main screen asks whether to quit; cancelled, the game goes on;
 * confirmed, the exit interstitial shows the game's name, and closing it ends the app's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExitTest {
    private static final String QUIT = "Do you want to quit the game?";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.game.newPlayers.fteCompleted = true; // a player past the tutorial
        host.game.newPlayers.loginRewardClaimed = true;
    }

    @After
    public void tearDown() throws Exception {
        // If the AppHost constructor threw, host stays null and there is nothing to stop.
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void backKeyAsksThenTheInterstitialShowsAndTheAppEnds() throws Exception {
        host.launch(null);
        host.signIn("alice", "alice123");
        // Null means the game fragment came up rather than a refused-sign-in dialog.
        assertNull(host.awaitGameOrDialog());
        GameFrames frames = host.frames(System.out);
        frames.await(stage -> stage instanceof MainScreen && PlayerActions.getPlayer() != null, 60000);

        host.activity.onBackPressed();
        frames.await(stage -> GameHost.shows(stage, "message", QUIT), 10000);
        frames.tap("dismiss");
        frames.await(stage -> !GameHost.shows(stage, "message", QUIT), 10000);
        assertFalse(host.activity.isFinishing());

        host.activity.onBackPressed();
        frames.await(stage -> GameHost.shows(stage, "message", QUIT), 10000);
        // Kept so that the wait below accepts only a dialog opened after the confirm tap, not an
        // earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        frames.tap("confirm");
        frames.await(stage -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog ad = ShadowDialog.getLatestDialog();
        // The dialog's first content child carries the game's name as its text.
        TextView shown = (TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Song of War", shown.getText().toString());
        assertFalse(host.activity.isFinishing());

        shown.performClick();
        // Runs what the click posted, so the dismissal and the finish happen before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());
        assertTrue(host.activity.isFinishing());
    }
}
