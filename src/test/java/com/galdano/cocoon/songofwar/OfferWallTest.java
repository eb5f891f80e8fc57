package com.galdano.cocoon.songofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrivio.sow.GameHost;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.loading.MainScreen;
import com.galdano.sdk.R;
import com.galdano.sdk.fragments.SupersonicFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Free credits from the drawer. The ad service is initialised when the app starts, before the
 * platform's settings name its key, so on the first start it has nothing to show; on the next one
 * the offer wall lists its offers, a completed offer and a watched video are credited to the
 * player's game through the platform, and the free-credits push has the game take them up.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.game.newPlayers.fteCompleted = true; // a player past the tutorial
        host.game.newPlayers.loginRewardClaimed = true;
    }

    @After
    public void tearDown() throws Exception {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void offerWallAndVideoCreditTheGame() throws Exception {
        host.launch(null);
        host.signIn("alice", "alice123");
        assertNull(host.awaitGameOrDialog());
        host.menu("Free credits");
        assertTrue(screen() instanceof SupersonicFragment);
        host.tap(R.id.seeOfferWall);
        assertEquals("Loading, please try again in a moment.", ShadowToast.getTextOfLatestToast());

        host.close();
        host.launch(null);
        assertNull(host.awaitGameOrDialog());
        GameFrames frames = host.frames(System.out);
        frames.await(stage -> stage instanceof MainScreen && PlayerActions.getPlayer() != null, 60000);
        int player = PlayerActions.getPlayer().ownerId();
        host.menu("Free credits");
        host.tap(R.id.seeOfferWall);
        Dialog wall = ShadowDialog.getLatestDialog();
        assertEquals("Complete an offer to earn credits.", row(wall, 0).getText().toString());
        assertEquals("Install Sky Raiders: 50 credits", row(wall, 1).getText().toString());
        assertEquals("Reach level 5 in Crystal Match: 120 credits", row(wall, 2).getText().toString());
        row(wall, 1).performClick();
        assertEquals("Offer completed: 50 credits earned.", row(wall, 0).getText().toString());
        assertEquals("Reach level 5 in Crystal Match: 120 credits", row(wall, 1).getText().toString());
        wall.dismiss();
        host.tap(R.id.seeVideo);

        // the platform's free-credits pushes reach the phone: the game takes up the 60 credits
        frames.await(stage -> GameHost.shows(stage, "cashText", "210"), 10000);
        assertEquals(210, GameHost.cash(host.game.getPlayer(player)));
    }

    private Fragment screen() {
        return host.activity.getSupportFragmentManager().findFragmentById(com.galdano.cocoon.songofwar.R.id.galdanoContainer);
    }

    private static TextView row(Dialog wall, int i) {
        return (TextView) ((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }
}
