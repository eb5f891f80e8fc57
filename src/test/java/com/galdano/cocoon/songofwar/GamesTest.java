package com.galdano.cocoon.songofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdano.sdk.R;
import com.galdano.sdk.activities.YoutubePlayerActivity;
import com.galdano.sdk.fragments.GameTabsFragment;
import com.galdano.sdk.fragments.GamesFragment;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.models.GameFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The platform's games as a signed-in player reaches them from the game through the drawer,
 * against the platform stand-in's games and their pictures (alice's friend bruno plays Iron Banners
 * and Sky Raiders): the overview (featured gallery, sections, popular among friends), a search by
 * filter (once one that finds nothing), a game's tabs (its info with the gallery, the store link
 * and the friends playing; its news and events pages) and its video in the YouTube player.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void overviewSearchAndAGameWithItsTabsAndVideo() throws Exception {
        host.launch(null);
        host.signIn("alice", "alice123");
        assertNull(host.awaitGameOrDialog());
        host.menu("Games");

        // the overview: the three best rated featured, the sections, the friends' games further down
        host.await(() -> host.screen() instanceof GamesFragment && view(R.id.featuredSectionGallery) != null
                && ((ViewPager) view(R.id.featuredSectionGallery)).getAdapter() != null);
        assertEquals(3, ((ViewPager) view(R.id.featuredSectionGallery)).getAdapter().getCount());
        // Universal Image Loader shows the pictures the platform serves
        host.await(() -> ((ViewPager) view(R.id.featuredSectionGallery)).getChildAt(0) instanceof ImageView // its first page made
                && ((ImageView) ((ViewPager) view(R.id.featuredSectionGallery)).getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        String overview = host.describe();
        for (String shown : new String[]{"featuredSectionTitle \"FEATURED\"", "sectionTitle \"NEW\"", "sectionTitle \"MOST PLAYED\"",
                "popularSectionTitle \"Popular among friends\"", "TextView title \"Overview\""}) {
            assertTrue(overview, overview.contains(shown));
        }
        ListView popular = (ListView) view(R.id.popularSectionListView);
        popular.setSelection(popular.getCount() - 1);
        host.await(() -> host.describe().contains("popularGameSubtitle \"bruno is playing Sky Raiders\""));
        assertTrue(host.describe().contains("popularGameSubtitle \"bruno is playing Iron Banners\""));

        // a search by filter that finds nothing, then one that finds a game
        filter("Sports");
        host.await(() -> view(R.id.emptyListMessage) != null && view(R.id.emptyListMessage).isShown());
        assertEquals("No games found.", ((TextView) view(R.id.emptyListMessage)).getText().toString());
        assertEquals(0, ((GridView) view(R.id.gamesGridView)).getCount());
        filter("Action");
        host.await(() -> host.describe().contains("gameTitle \"Sky Raiders\""));
        assertEquals(1, ((GridView) view(R.id.gamesGridView)).getCount());

        // the game's info: genres, players, description, its gallery and the friend who plays it
        host.tap(R.id.gameThumb);
        host.await(() -> host.screen() instanceof GameTabsFragment && host.describe().contains("friendsTitle \"Friends playing (1)\""));
        String info = host.describe();
        for (String shown : new String[]{"\"Sky Raiders\"", "\"INFO\"", "\"NEWS\"", "\"EVENTS\"", "gameGenres \"Action\"",
                "numberOfPlayers \"451\"", "shortDescription \"Pilot an airship and raid the cloud forts.\""}) {
            assertTrue(info, info.contains(shown));
        }
        assertEquals(1, ((RecyclerView) view(R.id.friendRecyclerView)).getAdapter().getItemCount());
        ViewPager gallery = (ViewPager) view(R.id.imagesGallery);
        assertEquals(4, gallery.getAdapter().getCount()); // the icon, then three screenshots
        assertTrue(view(R.id.imagesIndicator).isShown());
        host.await(() -> gallery.getChildAt(0) != null // its first page made
                && ((ImageView) gallery.getChildAt(0).findViewById(R.id.screenshot)).getDrawable() instanceof BitmapDrawable);

        host.tap(R.id.googlePlayLink);
        assertEquals("market://details?id=com.example.game103", shadowOf(host.activity).getNextStartedActivity().getDataString());

        // its video, cued in the YouTube player with the platform's key
        host.tap(R.id.playVideo);
        Intent video = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), video.getComponent().getClassName());
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, video).setup().get();
        assertFalse(player.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("video cued: video103", ShadowLog.getLogsForTag("YouTubeStandIn").get(0).msg);

        // its news and events pages
        assertEquals("http://" + host.platform.getBaseUrl() + "/web/news?gameId=103", tab(1));
        assertEquals("http://" + host.platform.getBaseUrl() + "/web/events?gameId=103", tab(2));
    }

    @Test
    public void aGameOrVideoScreenWithoutItsArgumentsClosesWithAMessage() throws Exception {
        host.launch(null);
        host.signIn("alice", "alice123");
        assertNull(host.awaitGameOrDialog());
        host.menu("Games");
        host.await(() -> host.screen() instanceof GamesFragment);

        // a game's screen with no arguments (ScreenManager allows it) says so and goes, its loader with it
        ScreenManager.loadFragment(host.activity, ScreenManager.ScreenItem.SCREEN_GAME_DETAIL, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        host.await(() -> host.screen() instanceof GamesFragment);
        assertEquals(host.activity.getString(R.string.error_game_detail_id_not_found), ShadowToast.getTextOfLatestToast());
        host.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // over a game's screen, a video's with no arguments says so and goes alone
        Bundle game = new Bundle();
        game.putInt("com.galdano.sdk.ARG_GAME_ID", 103);
        ScreenManager.loadFragment(host.activity, ScreenManager.ScreenItem.SCREEN_GAME_DETAIL, game, true);
        host.await(() -> host.screen() instanceof GameTabsFragment);
        ScreenManager.loadFragment(host.activity, ScreenManager.ScreenItem.SCREEN_YOUTUBE, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        host.await(() -> host.screen() instanceof GameTabsFragment);
        assertEquals(host.activity.getString(R.string.error_game_detail_video_playback), ShadowToast.getTextOfLatestToast());
    }

    //---------------------------------------------------------------------------------------------

    private View view(int id) {
        return host.screen().getView().findViewById(id);
    }

    /** Picks a filter in the toolbar's spinner, as a player does. */
    private void filter(String title) throws Exception {
        Spinner spinner = FrameManager.getInstance().getGamesFilterSpinner();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (((GameFilter) spinner.getAdapter().getItem(i)).getTitle().equals(title)) {
                spinner.setSelection(i);
                host.await(() -> host.describe().contains("TextView title \"" + title + "\""));
                return;
            }
        }
        throw new AssertionError("no filter " + title);
    }

    /** Taps the game's tab and returns the page its web view loads. */
    private String tab(int position) throws Exception {
        ((ViewGroup) ((TabLayout) view(R.id.tabLayout)).getChildAt(0)).getChildAt(position).performClick();
        ViewPager pager = (ViewPager) view(R.id.viewPager);
        host.await(() -> pager.getCurrentItem() == position);
        WebView web = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.webView);
        host.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }
}
