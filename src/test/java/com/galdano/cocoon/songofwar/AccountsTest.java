/*
 * Runs the Android app under Robolectric from its landing screen, against a local platform server
 * owned by AppHost. It checks three account paths end to end: sign-in with user name and password,
 * guest play across a restart, and the drawer menu over a running game. Each test taps views and
 * types text as a user would, then idles the main looper so the work of each tap runs. await and
 * dialogText keep polling while HTTP answers arrive on other threads. setUp launches the activity
 * and requires the landing screen. tearDown stops the host and then, even if that throws, the
 * server.
 */
package com.galdano.cocoon.songofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivio.sow.GameHost;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.loading.MainScreen;
import com.belrivio.sow.services.Services;
import com.galdano.sdk.fragments.LandingFragment;
import com.galdano.sdk.fragments.SignInAxesoFragment;
import com.galdano.sdk.fragments.WebFragment;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.SessionManager;
import com.galdano.sdk.models.MenuItem;
import com.galdano.sdk.models.responses.LogGameAccessResponse;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import servers.PlatformServer;

/**
 * Accounts from the landing screen as a player taps through them, against the platform stand-in:
 * sign in with user name and password, guest play, and the drawer menu over the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Registered on the default EventBus, it collects each LogGameAccessResponse in a blocking
     * queue. The test thread can then wait for the platform's answer with a timeout.
     */
    public static class Accesses {
        final BlockingQueue<LogGameAccessResponse> responses = new LinkedBlockingQueue<LogGameAccessResponse>();

        public void onEvent(LogGameAccessResponse response) {
            responses.add(response);
        }
    }

    private AppHost host;
    private PlatformServer server;
    private AndroidStarterActivity activity;
    /**
     * The dialog that dialogText read last. The next call waits for a different dialog, so a
     * dialog already handled is never read twice.
     */
    private Dialog lastDialog;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        server = host.platform;
        activity = host.launch(null);
        idle();
        assertTrue(sdkScreen() instanceof LandingFragment);
    }

    @After
    public void tearDown() throws Exception {
        try {
            host.stop();
        } finally {
            server.stop();
        }
    }

    @Test
    public void signInWithUserNameAndPasswordStartsTheGame() throws Exception {
        tap(sdkScreen(), com.galdano.sdk.R.id.galdano);
        assertTrue(sdkScreen() instanceof SignInAxesoFragment);

        // Only the user name is filled in, so the login fails local validation with the
        // empty-fields message.
        type(com.galdano.sdk.R.id.username, "alice");
        tap(sdkScreen(), com.galdano.sdk.R.id.login);
        assertEquals(activity.getString(com.galdano.sdk.R.string.validation_sign_in_no_empty_fields), dialogText());
        // A wrong password reaches the server, which rejects it, and no game fragment is created.
        type(com.galdano.sdk.R.id.password, "alice12");
        tap(sdkScreen(), com.galdano.sdk.R.id.login);
        assertEquals("Wrong user name or password.", dialogText());
        assertNull(activity.gameFragment);

        // The correct password starts the game, and the SDK container is hidden behind it.
        type(com.galdano.sdk.R.id.password, "alice123");
        tap(sdkScreen(), com.galdano.sdk.R.id.login);
        awaitGame();
        assertEquals("alice", SessionManager.getInstance().getSessionUserNickname());
        assertEquals(View.GONE, activity.findViewById(R.id.galdanoContainer).getVisibility());
    }

    @Test
    public void guestPlayLogsTheDeviceAccessAndComesBackToTheSameCity() throws Exception {
        Accesses accesses = new Accesses();
        // Registering before the tap ensures the access response cannot arrive before anyone
        // listens.
        EventBus.getDefault().register(accesses);
        tap(sdkScreen(), com.galdano.sdk.R.id.guest);
        // A null result means the game came up with no dialog in the way.
        assertNull(host.awaitGameOrDialog());
        assertTrue(SessionManager.getInstance().isGuest());
        assertEquals(View.GONE, activity.findViewById(R.id.galdanoContainer).getVisibility());
        // the platform logged it as a guest access of this device
        LogGameAccessResponse access = accesses.responses.poll(5, TimeUnit.SECONDS);
        assertTrue(access.getMessage(), access.getMessage().startsWith("Guest access 1 of device device-1 "));
        EventBus.getDefault().unregister(accesses);
        // The welcome text names the player. Comparing it and the owner id after the restart shows
        // the same account came back.
        String welcome = mainScreen();
        int player = PlayerActions.getPlayer().ownerId();

        // started again, the guest plays the same city with the account token the game stored
        host.close();
        activity = host.launch(null);
        tap(sdkScreen(), com.galdano.sdk.R.id.guest);
        assertNull(host.awaitGameOrDialog());
        assertEquals(welcome, mainScreen());
        assertEquals(player, PlayerActions.getPlayer().ownerId());
    }

    @Test
    public void drawerMenuOverTheGame() throws Exception {
        signIn("alice", "alice123");
        openMenu();
        assertEquals("alice", ((TextView) menu().getView().findViewById(com.galdano.sdk.R.id.username)).getText().toString());
        assertEquals("Argentina", ((TextView) menu().getView().findViewById(com.galdano.sdk.R.id.country)).getText().toString());
        // the platform's items join the built-in ones, with their unread counts as badges
        await(() -> position("Events") >= 0 && "1".equals(badge("Friends")));
        assertEquals("2", badge("News"));
        assertEquals("2", badge("Events"));
        assertEquals(null, badge("About"));

        // Back to game closes the drawer and leaves the SDK container hidden.
        tap(menu(), com.galdano.sdk.R.id.backToGame);
        assertFalse(drawerOpen());
        assertEquals(View.GONE, activity.findViewById(R.id.galdanoContainer).getVisibility());

        openMenu();
        // About opens a WebFragment in the SDK container, which becomes visible over the game.
        tapItem(activity.getString(com.galdano.sdk.R.string.menu_item_about));
        assertTrue(sdkScreen() instanceof WebFragment);
        assertFalse(drawerOpen());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.galdanoContainer).getVisibility());
        WebView web = sdkScreen().getView().findViewById(com.galdano.sdk.R.id.webView);
        // The page loads after the fragment is shown, so the URL is awaited before it is compared.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(RequestManager.BASE_SCHEME + "://" + server.getBaseUrl() + "/web/about?gameId=5001",
                shadowOf(web).getLastLoadedUrl());

        // Messenger is not installed here: its store page opens
        openMenu();
        // The tap shows the not-installed toast and starts a view intent with the market scheme.
        tapItem(activity.getString(com.galdano.sdk.R.string.menu_item_messenger));
        assertEquals(activity.getString(com.galdano.sdk.R.string.error_external_app_not_installed_redirect_to_google_play),
                ShadowToast.getTextOfLatestToast());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());

        // Confirming the logout question with the positive button removes the game fragment,
        // returns to the landing screen and clears the session.
        tapItem(activity.getString(com.galdano.sdk.R.string.menu_item_logout));
        assertEquals(activity.getString(com.galdano.sdk.R.string.menu_item_logout_question), dialogText(DialogInterface.BUTTON_POSITIVE));
        assertNull(activity.gameFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.sow_game_fragement));
        assertTrue(sdkScreen() instanceof LandingFragment);
        assertFalse(drawerOpen());
        assertNull(SessionManager.getInstance().getSession());

        // the platform forgets the session of the next sign-in (a restart): its -993 drops the game
        signIn("bruno", "bruno123");
        // A new server on the same port no longer knows the session of the user just signed in, so
        // the next request is refused.
        int port = server.getPort();
        server.stop();
        server = new PlatformServer(port);
        server.start();
        openMenu();
        tapItem(activity.getString(com.galdano.sdk.R.string.menu_item_about));
        // The expired-session dialog follows, and the game fragment is removed.
        assertEquals("Your session has expired. Please sign in again.", dialogText());
        assertNull(activity.gameFragment);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.sow_game_fragement));
    }

    //---------------------------------------------------------------------------------------------

    private static void idle() {
        // Runs the tasks posted to the main looper so far, which is how each tap's work reaches
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, at most 5 s, while HTTP answers arrive. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // 500 rounds of 10 ms sleeps bound the wait to about 5 s plus idling time. The final
        // assert fails if the condition never held.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.call());
    }

    private Fragment sdkScreen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.galdanoContainer);
    }

    private Fragment menu() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.sideMenu);
    }

    private void tap(Fragment screen, int id) {
        // isShown requires the view and all its ancestors to be visible. A tap on a hidden screen
        // therefore fails here instead of clicking something a user could not reach.
        View view = screen.getView().findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) sdkScreen().getView().findViewById(id)).setText(text);
    }

    private void awaitGame() throws Exception {
        // The game fragment appears only after the sign-in answer arrives, so it is awaited. The
        // extra idle lets it reach the resumed state before the checks.
        await(() -> activity.gameFragment != null);
        idle();
        assertTrue(activity.gameFragment.isResumed());
        assertTrue(activity.gameFragment.getView() != null);
        GlThread.start(activity.gameFragment);
    }

    /** Runs the game's frames to MainScreen with its welcome toast; returns the toast. */
    private String mainScreen() throws Exception {
        String[] welcome = new String[1];
        // welcome[0] is assigned inside the predicate on every frame, so after the await it holds
        // the text that matched. The one-element array makes the value writable from the lambda.
        host.frames(null).await(stage -> stage instanceof MainScreen && GameHost.describe(stage).contains(
                welcome[0] = "message \"Welcome, " + PlayerActions.getPlayer().getName() + "!\""), 60000);
        return welcome[0];
    }

    private void signIn(String user, String password) throws Exception {
        tap(sdkScreen(), com.galdano.sdk.R.id.galdano);
        type(com.galdano.sdk.R.id.username, user);
        type(com.galdano.sdk.R.id.password, password);
        tap(sdkScreen(), com.galdano.sdk.R.id.login);
        awaitGame();
    }

    /** After a second of frames: Robolectric draws none, so the drawer's slide is moved on as drawing would. */
    private boolean drawerOpen() {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // 60 steps of 16 ms make 960 ms. computeScroll after each step advances the drawer's slide
        // by one step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(activity.findViewById(R.id.sideMenu));
    }

    /** Over the game as its menu button does, over an SDK screen with the toolbar's menu button. */
    private void openMenu() {
        // A hidden SDK container means the game is in front, so the game's handler opens the menu.
        // Otherwise every ImageButton child of the toolbar is clicked.
        if (activity.findViewById(R.id.galdanoContainer).getVisibility() == View.GONE) {
            Services.galdanoHandler.openGaldanoMenu();
        } else {
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
        }
        assertTrue(drawerOpen());
    }

    private ListView menuList() {
        return menu().getView().findViewById(com.galdano.sdk.R.id.menuList);
    }

    private int position(String text) {
        ListAdapter adapter = menuList().getAdapter();
        // Before the list has an adapter, position returns -1, which keeps the await in
        // drawerMenuOverTheGame polling.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getText().equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The unread count a menu row shows, null when it shows none. */
    private String badge(String text) {
        // The row is built fresh from the adapter, so it shows the counts the adapter holds now,
        // whatever the list has drawn so far.
        View row = menuList().getAdapter().getView(position(text), null, menuList());
        TextView badge = row.findViewById(com.galdano.sdk.R.id.notification);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    private void tapItem(String text) {
        ListView list = menuList();
        int position = position(text);
        assertTrue(text, position >= 0);
        // The list's click handling receives a fresh row view, with the position passed again as
        // the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private String dialogText() throws Exception {
        // DialogInterface button constants are negative, so 0 marks a dismissal instead of a
        // button.
        return dialogText(0);
    }

    /** The text of the dialog that comes up next; closes it with the given button (0: dismissed). */
    private String dialogText(int button) throws Exception {
        // Waits for a showing dialog other than the last one read, passing over any progress
        // dialog shown while a request runs.
        await(() -> ShadowDialog.getLatestDialog() != lastDialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        lastDialog = dialog;
        // The text is read from the body view in the dialog's own layout.
        String text = ((TextView) shadowOf(dialog).getView().findViewById(com.galdano.sdk.R.id.body)).getText().toString();
        if (button != 0) {
            dialog.getButton(button).performClick();
        } else {
            dialog.dismiss();
        }
        // Idling lets the button's handler or the dismissal run before the caller checks its
        // effects.
        idle();
        return text;
    }
}
