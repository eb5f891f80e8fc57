package com.galdano.cocoon.songofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivio.sow.services.Services;
import com.galdano.sdk.R;
import com.galdano.sdk.fragments.CommunityFragment;
import com.galdano.sdk.fragments.FriendsTabsFragment;
import com.galdano.sdk.fragments.LandingFragment;
import com.galdano.sdk.fragments.ProfileFragment;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.models.MenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import servers.PlatformServer;

/**
 * The social screens as a signed-in player reaches them from the game, through the drawer menu,
 * against the platform stand-in (alice and bruno are friends, carla asked alice): the profile with
 * user search, remove and add friend; the friends tabs with a request rejected and one accepted;
 * the community feed.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest {

    /**
     * Built and started anew in each test's setup and stopped in tearDown; its base URL is read
     * back after start rather than fixed.
     */
    private PlatformServer server;
    private ActivityController<AndroidStarterActivity> controller;
    private AndroidStarterActivity activity;

    /**
     * Leaves the activity resumed with the landing fragment shown; every test begins from there
     * and signs in itself.
     */
    @Before
    public void startAtLanding() throws Exception {
        // Called here and again in tearDown, so each test's run is bracketed by it.
        AppProcess.reset();
        server = new PlatformServer(0);
        server.start();
        RequestManager.BASE_SCHEME = "http";
        RequestManager.BASE_URL_PRO = RequestManager.BASE_URL_DEV = RequestManager.BASE_URL = server.getBaseUrl();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-ja911");
        // setup() takes the activity through create, start and resume, as a launch from the
        // launcher would.
        controller = Robolectric.buildActivity(AndroidStarterActivity.class).setup();
        activity = controller.get();
        // Takes the splash activity the starter launched off Robolectric's queue; idling then runs
        // the posted work that shows the landing fragment.
        shadowOf(activity).getNextStartedActivity(); // the splash
        idle();
        assertTrue(screen() instanceof LandingFragment);
    }

    /**
     * The finally block stops the server and resets the process even when tearing down the
     * activity throws.
     */
    @After
    public void tearDown() throws Exception {
        try {
            controller.pause().stop().destroy();
        } finally {
            server.stop();
            AppProcess.reset();
        }
    }

    /**
     * Toolbar menu items are always listed as add friend, messenger, search user, remove friend:
     * the own profile offers only search, a friend's profile messenger and remove, a stranger's
     * profile add and messenger.
     */
    @Test
    public void profileSearchesAUserRemovesAndAddsAFriend() throws Exception {
        signIn("alice", "alice123");
        openMenu();
        tap(menu().getView().findViewById(R.id.profileLayout));
        assertFalse(drawerOpen());
        awaitText(R.id.friendsTitle, "Friends (1)");
        assertEquals("alice", text(R.id.headerUsername));
        assertEquals("Argentina", text(R.id.headerCountry));
        assertEquals(Arrays.asList(false, false, true, false), menuShown(R.id.add_friend, R.id.messenger, R.id.search_user, R.id.remove_friend));

        // search: an unknown name, then bruno, whose link opens his profile
        openProfileBySearch("nobody", "No user with this name.");
        openProfileBySearch("bruno", null);
        awaitText(R.id.friendsTitle, "Friends (1)");
        assertEquals("Friend", toolbar().getTitle().toString());
        assertEquals(Arrays.asList(false, true, false, true), menuShown(R.id.add_friend, R.id.messenger, R.id.search_user, R.id.remove_friend));

        // remove bruno: after the confirmation the own profile is back, with no friends
        tapMenu(R.id.remove_friend);
        // The removal is sent only after the confirmation is answered yes; confirm() does that and
        // returns its message.
        assertEquals("Remove bruno from your friends?", confirm());
        await(() -> screen() instanceof ProfileFragment && "Profile".equals(toolbar().getTitle().toString()));
        awaitText(R.id.friendsTitle, "Friends (0)");

        // bruno's profile now offers to add him: the dialog comes filled in and sends the request
        openProfileBySearch("bruno", null);
        awaitText(R.id.friendsTitle, "Friends (0)");
        assertEquals(Arrays.asList(true, true, false, false), menuShown(R.id.add_friend, R.id.messenger, R.id.search_user, R.id.remove_friend));
        tapMenu(R.id.add_friend);
        DialogFragment add = dialog("addFriendDialog");
        assertEquals("bruno", ((EditText) add.getDialog().findViewById(R.id.friendId)).getText().toString());
        tap(add.getDialog().findViewById(R.id.acceptAction));
        // The dialog leaves the fragment manager only once the request is accepted, which is why
        // the toast can be checked right after.
        await(() -> !add.isAdded());
        assertEquals("Friend request sent.", ShadowToast.getTextOfLatestToast());
        // the server has it: asking again is refused with its message
        tapMenu(R.id.add_friend);
        // A refused request keeps the dialog open and shows the server's reason in its
        // extraMessage view.
        DialogFragment again = dialog("addFriendDialog");
        tap(again.getDialog().findViewById(R.id.acceptAction));
        TextView message = again.getDialog().findViewById(R.id.extraMessage);
        await(message::isShown);
        assertEquals("You already asked bruno.", message.getText().toString());
    }

    @Test
    public void friendRequestsAreRejectedAndAccepted() throws Exception {
        signIn("alice", "alice123");
        openMenu();
        tapMenuItem("Friends");
        assertTrue(screen() instanceof FriendsTabsFragment);
        assertEquals("Friends", toolbar().getTitle().toString());
        await(() -> tabs().equals(Arrays.asList("Friends (1)", "Requests (1)")));
        awaitNames(R.id.friendsListView, "bruno");
        awaitNames(R.id.pendingFriendsListView, "carla");

        // alice rejects carla's request
        tap(row(R.id.pendingFriendsListView, 0).findViewById(R.id.reject));
        assertEquals("Reject the friend request from carla?", confirm());
        await(() -> tabs().get(1).equals("Requests (0)"));
        awaitNames(R.id.pendingFriendsListView);

        // and asks carla herself, from the friends tab's menu
        tapMenu(R.id.add_friend);
        DialogFragment add = dialog("addFriendDialog");
        type(add.getDialog().<EditText>findViewById(R.id.friendId), "carla");
        tap(add.getDialog().findViewById(R.id.acceptAction));
        await(() -> !add.isAdded());

        // carla accepts it: alice leaves her requests and shows up among her friends
        openMenu();
        // Logging out needs its confirmation and ends on the landing screen, so the same activity
        // can sign carla in next.
        tapMenuItem("Log out");
        assertEquals("Do you want to log out?", confirm());
        assertFalse(drawerOpen());
        assertTrue(screen() instanceof LandingFragment);
        signIn("carla", "carla123");
        openMenu();
        tapMenuItem("Friends");
        await(() -> tabs().equals(Arrays.asList("Friends (0)", "Requests (1)")));
        awaitNames(R.id.pendingFriendsListView, "alice");
        tap(row(R.id.pendingFriendsListView, 0).findViewById(R.id.accept));
        assertEquals("Accept the friend request from alice?", confirm());
        await(() -> tabs().equals(Arrays.asList("Friends (1)", "Requests (0)")));
        awaitNames(R.id.friendsListView, "alice");
        awaitNames(R.id.pendingFriendsListView);
    }

    /**
     * The feed mixes entries about this game and other games; the checks pin both the wording and
     * the newest-first order.
     */
    @Test
    public void communityShowsWhatPlayersDidAndLeadsToTheirProfiles() throws Exception {
        signIn("bruno", "bruno123");
        openMenu();
        tapMenuItem("Community");
        assertTrue(screen() instanceof CommunityFragment);
        assertEquals("Community", toolbar().getTitle().toString());
        // newest first: bruno's start of this game, named as the platform knows it
        await(() -> descriptions().contains("carla started playing Crystal Match"));
        assertFalse(screen().getView().findViewById(R.id.emptyListMessage).isShown());
        List<String> shown = descriptions();
        assertEquals(shown.toString(), 0, shown.indexOf("bruno started playing Song of War"));
        int carla = shown.indexOf("carla started playing Crystal Match");
        // Sky Raiders is bruno's entry directly after carla's, one row lower in the list.
        assertEquals(shown.toString(), carla + 1, shown.indexOf("bruno started playing Sky Raiders"));

        // a player's picture opens the player's profile
        tap(((RecyclerView) screen().getView().findViewById(R.id.communityList)).getChildAt(carla).findViewById(R.id.avatar));
        await(() -> screen() instanceof ProfileFragment && "carla".equals(text(R.id.headerUsername)));
        assertEquals("Mexico", text(R.id.headerCountry));
        assertEquals("Friend", toolbar().getTitle().toString());
    }

    //---------------------------------------------------------------------------------------------

    private void signIn(String name, String password) throws Exception {
        // Taps the platform's own sign-in on the landing screen, types the credentials and logs
        // in, then waits until the game fragment is resumed before handing it to GlThread.start.
        tap(screen().getView().findViewById(R.id.galdano));
        type(screen().getView().<EditText>findViewById(R.id.username), name);
        type(screen().getView().<EditText>findViewById(R.id.password), password);
        tap(screen().getView().findViewById(R.id.login));
        await(() -> activity.gameFragment != null && activity.gameFragment.isResumed());
        GlThread.start(activity.gameFragment);
    }

    /** As the game's menu button does (over the game) or the toolbar's menu button (over an SDK screen). */
    private void openMenu() {
        // A hidden container means the game is in front, so the menu is opened as the game's
        // button does; otherwise every ImageButton in the toolbar, its navigation button among
        // them, is clicked.
        if (activity.findViewById(com.galdano.cocoon.songofwar.R.id.galdanoContainer).getVisibility() == View.GONE) {
            Services.galdanoHandler.openGaldanoMenu();
        } else {
            Toolbar toolbar = toolbar();
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
        }
        assertTrue(drawerOpen());
    }

    /** After a second: Robolectric draws no frames, so the drawer's slide is moved on as drawing would. */
    private boolean drawerOpen() {
        DrawerLayout drawer = activity.findViewById(com.galdano.cocoon.songofwar.R.id.drawerLayout);
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(activity.findViewById(com.galdano.cocoon.songofwar.R.id.sideMenu));
    }

    /**
     * The row view comes from the adapter rather than the list's children, so the click works even
     * when the list has not laid the row out; position and id are both the index. No matching text
     * throws AssertionError.
     */
    private void tapMenuItem(String text) {
        ListView list = menu().getView().findViewById(R.id.menuList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getText().equals(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                drawerOpen(); // a second passes
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /**
     * A null notFound means the name must exist: the test then waits for the profile link and
     * opens it; otherwise it expects that message and cancels the dialog.
     */
    private void openProfileBySearch(String name, String notFound) throws Exception {
        tapMenu(R.id.search_user);
        DialogFragment search = dialog("searchUserDialog");
        type(search.getDialog().<EditText>findViewById(R.id.searchBox), name);
        tap(search.getDialog().findViewById(R.id.acceptAction));
        if (notFound != null) {
            TextView message = search.getDialog().findViewById(R.id.extraMessage);
            await(message::isShown);
            assertEquals(notFound, message.getText().toString());
            tap(search.getDialog().findViewById(R.id.cancelAction));
            return;
        }
        TextView link = search.getDialog().findViewById(R.id.linkToProfile);
        await(link::isShown);
        assertEquals(name, link.getText().toString());
        tap(link);
        await(() -> screen() instanceof ProfileFragment && name.equals(text(R.id.headerUsername)));
    }

    /** A dialog the screen opened (the friends tabs open theirs from their pages). */
    private DialogFragment dialog(String tag) {
        // The friends tabs open their dialogs from their own child fragment manager, every other
        // screen from the activity's, so the lookup must pick the right one or find nothing.
        DialogFragment dialog = (DialogFragment) (screen() instanceof FriendsTabsFragment ? screen().getChildFragmentManager()
                : activity.getSupportFragmentManager()).findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    /** The message of the confirmation that came up; answers yes. */
    private String confirm() throws Exception {
        // Reads the latest dialog Robolectric saw, so it must be called right after the tap that
        // opened the confirmation; the message is read before tapping yes.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.body)).getText().toString();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    private Toolbar toolbar() {
        return activity.findViewById(com.galdano.cocoon.songofwar.R.id.toolbar);
    }

    /**
     * Each id must be in the current toolbar menu, since a missing one makes findItem return null.
     */
    private List<Boolean> menuShown(int... ids) {
        Menu menu = toolbar().getMenu();
        List<Boolean> shown = new ArrayList<Boolean>();
        for (int id : ids) {
            shown.add(menu.findItem(id).isVisible());
        }
        return shown;
    }

    /** Taps an item of the toolbar's menu. */
    private void tapMenu(int id) {
        Menu menu = toolbar().getMenu();
        assertTrue(menu.findItem(id).isVisible());
        // performIdentifierAction is true only when a handler took the item; the idle then runs
        // what it posted.
        assertTrue(menu.performIdentifierAction(id, 0));
        idle();
    }

    private List<String> tabs() {
        // The tab layout's first child is the strip holding one view per tab; each title is the
        // first shown text inside its tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen().getView().findViewById(R.id.tabLayout)).getChildAt(0);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(texts(strip.getChildAt(i)).get(0));
        }
        return titles;
    }

    /** Waits for a list of the friends tabs to show these user names. */
    private void awaitNames(int listId, String... names) throws Exception {
        // With no names given, the wait succeeds once the list is empty or hidden, as rows() reads
        // nothing from a hidden list.
        await(() -> rows(listId, R.id.username).equals(Arrays.asList(names)));
    }

    private List<String> descriptions() {
        return rows(R.id.communityList, R.id.description);
    }

    /** The texts a list shows in its rows' views of the given id. */
    private List<String> rows(int listId, int textId) {
        RecyclerView list = screen().getView().findViewById(listId);
        List<String> texts = new ArrayList<String>();
        // Checking isShown in the loop condition makes a hidden list read as empty instead of
        // reporting rows left from before.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private View row(int listId, int position) {
        return ((RecyclerView) screen().getView().findViewById(listId)).getChildAt(position);
    }

    /**
     * Collects shown TextViews depth-first in child order; a hidden TextView adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The text a view of the screen shows; null while the screen has not laid it out. */
    private String text(int id) {
        // The null check covers both a screen whose view lacks this id and one not yet laid out.
        TextView view = screen().getView().findViewById(id);
        return view != null ? view.getText().toString() : null;
    }

    private void awaitText(final int id, final String text) throws Exception {
        await(() -> text.equals(text(id)));
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(com.galdano.cocoon.songofwar.R.id.galdanoContainer);
    }

    private Fragment menu() {
        return activity.getSupportFragmentManager().findFragmentById(com.galdano.cocoon.songofwar.R.id.sideMenu);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * performClick is true only when a click listener ran, so a tap on a view with no handler
     * fails the test.
     */
    private static void tap(View view) {
        assertTrue(view.isShown());
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Focus first, then the text, so the field behaves as if the player typed into it; idling lets
     * any watchers run.
     */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Waits (at most 5 s) for the stand-in's answer to reach the screen. */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.call());
    }
}
