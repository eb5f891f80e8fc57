package com.galdano.cocoon.songofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrivio.sow.GameHost;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.loading.MainScreen;
import com.galdano.sdk.R;
import com.galdano.sdk.dialogs.BuyBundleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/**
 * B14/A14: the game's cash store in the app. MainTopBar's cash button opens the store, which lists
 * the platform's bundles with the Play store's names and prices; a product's buy button opens the
 * platform's payment dialog over the game (Google Play or AxCash, the balance, the redeem page).
 */
@RunWith(RobolectricTestRunner.class)
public class CashStoreTest {
    private AppHost host;
    private GameFrames frames;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.game.newPlayers.fteCompleted = true; // a player past the tutorial
        host.game.newPlayers.loginRewardClaimed = true;
        host.launch(null);
        host.signIn("alice", "alice123");
        assertNull(host.awaitGameOrDialog());
        frames = host.frames(System.out);
        frames.await(stage -> stage instanceof MainScreen && PlayerActions.getPlayer() != null, 60000);
    }

    @After
    public void tearDown() throws Exception {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void buyingCashWithGooglePlay() throws Exception {
        int player = PlayerActions.getPlayer().ownerId();
        frames.tap("cashButton");
        String shop = frames.await(stage -> GameHost.find(stage.getRoot(), "product#credits_1200") != null, 10000);
        assertTrue(shop, shop.contains("ownedCash \"150\""));
        assertTrue(shop, shop.contains("itemName \"550 Cash\""));
        assertTrue(shop, shop.contains("StyledTextImage \"4.99 USD\""));

        frames.tap("product#credits_550", "purchaseButton");
        Dialog pay = buyDialog();
        frames.await(stage -> text(pay, R.id.currentBalance).equals("Your balance: 1200 AX"), 10000);
        assertEquals("Buy A chest of 550 cash", text(pay, R.id.title));
        assertEquals("4.99 USD", text(pay, R.id.bundlePriceInMoney));

        // the buyer cancels on the Play store's screen: nothing bought
        buyWithGoogle(pay);
        frames.await(stage -> pay.findViewById(R.id.buyWithGoogle).isEnabled(), 10000);
        assertEquals(150, PlayerActions.getPlayer().getInventory().getCash());
        assertEquals(150, GameHost.cash(host.game.getPlayer(player)));

        // then pays: the platform settles it, the game takes up the cash
        host.billing.setPaid(true);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        buyWithGoogle(pay);
        frames.await(stage -> host.dialogSinceTap() != null, 10000);
        assertEquals("You bought 550 Cash.", host.dialogSinceTap());
        ShadowDialog.getLatestDialog().dismiss();
        frames.await(stage -> GameHost.shows(stage, "ownedCash", "700"), 10000);
        assertEquals(700, GameHost.cash(host.game.getPlayer(player)));
    }

    /** Taps Google Play in the payment dialog; the Play store's buy screen shows, then closes. */
    private void buyWithGoogle(Dialog pay) throws InterruptedException {
        Object before = shadowOf(host.activity).getLastIntentSenderRequest();
        host.tapIn(pay.getWindow().getDecorView(), R.id.buyWithGoogle);
        frames.await(stage -> shadowOf(host.activity).getLastIntentSenderRequest() != before, 10000);
        host.closePlayStore();
    }

    private Dialog buyDialog() throws InterruptedException {
        final BuyBundleDialog[] dialog = new BuyBundleDialog[1];
        frames.await(stage -> (dialog[0] = (BuyBundleDialog) host.activity.getSupportFragmentManager()
                .findFragmentByTag("buyBundleDialog")) != null && dialog[0].isResumed(), 10000);
        return dialog[0].getDialog();
    }

    private static String text(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        return view.isShown() ? ((TextView) view).getText().toString() : null;
    }
}
