package com.galdano.cocoon.songofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrivio.sow.GameHost;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.loading.MainScreen;
import com.galdano.sdk.R;
import com.galdano.sdk.dialogs.BuyBundleDialog;
import com.galdano.sdk.fragments.WebFragment;
import com.galdano.sdk.managers.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The game's cash store in the app. MainTopBar's cash button opens the store, which lists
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

        Dialog pay = buy("credits_550");
        frames.await(stage -> "Your balance: 0 AX".equals(text(pay, R.id.currentBalance)), 10000);
        assertEquals("Buy A chest of 550 cash", text(pay, R.id.title));
        assertEquals("4.99 USD", text(pay, R.id.bundlePriceInMoney));

        // the buyer cancels on the Play store's screen: nothing bought
        buyWithGoogle(pay);
        frames.await(stage -> pay.findViewById(R.id.buyWithGoogle).isEnabled(), 10000);
        assertEquals(150, PlayerActions.getPlayer().getInventory().getCash());
        assertEquals(150, GameHost.cash(host.game.getPlayer(player)));

        // then pays: the platform settles it, the game takes up the cash
        host.billing.setPaid(true);
        buyWithGoogle(pay);
        assertEquals("You bought 550 Cash.", answer(0));
        frames.await(stage -> GameHost.shows(stage, "ownedCash", "700"), 10000);
        assertEquals(700, GameHost.cash(host.game.getPlayer(player)));

        // paid while the platform can't be reached: kept as a pending purchase, finished in the next dialog
        String platform = RequestManager.BASE_URL;
        RequestManager.BASE_URL = "127.0.0.1:1";
        Dialog again = buy("credits_100");
        buyWithGoogle(again);
        assertEquals("You paid for 100 Cash (0.99 USD) but it could not be delivered yet. It will be retried.", answer(0));
        RequestManager.BASE_URL = platform;
        assertEquals(700, GameHost.cash(host.game.getPlayer(player)));
        Dialog retry = buy("credits_100");
        assertEquals("A purchase of 100 Cash (0.99 USD) was not finished. Finish it now?", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals("The purchase of 100 Cash (0.99 USD) is finished.", answer(0));
        // the game takes it up with its next purchase
        buyWithGoogle(retry);
        assertEquals("You bought 100 Cash.", answer(0));
        frames.await(stage -> GameHost.shows(stage, "ownedCash", "900"), 10000);
        assertEquals(900, GameHost.cash(host.game.getPlayer(player)));
    }

    @Test
    public void buyingCashWithAxCashAndRedeemingAPin() throws Exception {
        frames.tap("cashButton");
        Dialog pay = buy("credits_1200");
        frames.await(stage -> "Your balance: 0 AX".equals(text(pay, R.id.currentBalance)), 10000);
        assertEquals("1000 AX", text(pay, R.id.bundlePriceInAxcash));
        host.tapIn(pay.getWindow().getDecorView(), R.id.buyWithAxcash);
        assertEquals("Your AxCash balance is too low.", answer(0));

        // the redeem page, where a PIN adds to the balance (the test posts its form as the browser does)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        host.tapIn(pay.getWindow().getDecorView(), R.id.redeem);
        Fragment screen = host.activity.getSupportFragmentManager().findFragmentById(com.galdano.cocoon.songofwar.R.id.galdanoContainer);
        assertTrue(screen instanceof WebFragment);
        String page = shadowOf((WebView) screen.getView().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://" + host.platform.getBaseUrl() + "/web/redeem?lang=") && page.endsWith("&loginId=alice"));
        assertTrue(post(page, "alice", "1111-2222-9999").contains("The PIN 1111-2222-9999 is not valid or was used already."));
        host.platform.addPin("1111-2222-3333", 1000);
        assertTrue(post(page, "alice", "1111-2222-3333").contains("1000 aXcash added. The balance of alice is 1000."));

        // then the bundle with it
        Dialog again = buy("credits_1200");
        frames.await(stage -> "Your balance: 1000 AX".equals(text(again, R.id.currentBalance)), 10000);
        host.tapIn(again.getWindow().getDecorView(), R.id.buyWithAxcash);
        assertEquals("Pay with your AxCash balance?", answer(DialogInterface.BUTTON_POSITIVE));
        assertEquals("You bought 1200 Cash.", answer(0));
        frames.await(stage -> GameHost.shows(stage, "ownedCash", "1,350"), 10000);
        assertEquals(1350, GameHost.cash(host.game.getPlayer(PlayerActions.getPlayer().ownerId())));
    }

    /** Taps the product's buy button in the store; the payment dialog that comes up. */
    private Dialog buy(String product) throws InterruptedException {
        Fragment before = host.activity.getSupportFragmentManager().findFragmentByTag("buyBundleDialog");
        frames.tap("product#" + product, "purchaseButton");
        final Fragment[] dialog = new Fragment[1];
        frames.await(stage -> (dialog[0] = host.activity.getSupportFragmentManager().findFragmentByTag("buyBundleDialog")) != null
                && dialog[0] != before && dialog[0].isResumed(), 10000);
        return ((BuyBundleDialog) dialog[0]).getDialog();
    }

    /** Waits for the message dialog the last tap brings and closes it with the button (0: dismissed); its text. */
    private String answer(int button) throws InterruptedException {
        frames.await(stage -> host.dialogSinceTap() != null, 10000);
        return host.answerDialog(button);
    }

    /** Posts the redeem page's form (login id, PIN) as its browser does; the page it answers. */
    private static String post(String page, String loginId, String pin) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(page.substring(0, page.indexOf('?'))).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("loginId=" + loginId + "&pin=" + pin).getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Taps Google Play in the payment dialog; the Play store's buy screen shows, then closes. */
    private void buyWithGoogle(Dialog pay) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // its button takes no taps in quick succession
        Object before = shadowOf(host.activity).getLastIntentSenderRequest();
        host.tapIn(pay.getWindow().getDecorView(), R.id.buyWithGoogle);
        frames.await(stage -> shadowOf(host.activity).getLastIntentSenderRequest() != before, 10000);
        host.closePlayStore();
    }

    private static String text(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        return view.isShown() ? ((TextView) view).getText().toString() : null;
    }
}
