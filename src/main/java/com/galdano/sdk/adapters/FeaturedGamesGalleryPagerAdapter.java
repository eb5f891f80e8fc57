/*
 * ViewPager adapter that makes one ImageView per featured game and loads its image asynchronously
 * with ImageLoader. Tapping a page logs an analytics click and opens that game's detail screen
 * through ScreenManager. The page key returned by instantiateItem is the view itself. So
 * isViewFromObject compares identity, and destroyItem removes that same view.
 */
package com.galdano.sdk.adapters;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.models.GameModel;

import java.util.ArrayList;

public class FeaturedGamesGalleryPagerAdapter extends PagerAdapter {

    final FragmentActivity mActivity;

    private ArrayList<GameModel> mFeaturedGames;

    public FeaturedGamesGalleryPagerAdapter(FragmentActivity activity, ArrayList<GameModel> featuredGames) {
        mActivity = activity;
        mFeaturedGames = featuredGames;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        final GameModel featuredGame = mFeaturedGames.get(position);
        // A fresh view is built for each instantiation; pages are not reused. It is created from
        // the application context, not the activity.
        ImageView featuredGameThumb = new ImageView(mActivity.getApplicationContext());

        ImageLoader.getInstance().displayImage(featuredGame.getThumb(), featuredGameThumb);

        featuredGameThumb.setAdjustViewBounds(true);
        // Together with adjusted view bounds, this fills the page and crops the image edges
        // instead of letterboxing.
        featuredGameThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // setting onClick listener for the game thumb.
        featuredGameThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.trackEvent(mActivity.getApplicationContext(),
                        "SDK - Games", "Click", featuredGame.getTitle(), 0);
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                // The game id and title let the detail screen load that game, and the flags enable
                // back navigation to this gallery.
                bundle.putInt("com.galdano.sdk.ARG_GAME_ID", featuredGame.getId());
                bundle.putString("com.galdano.sdk.ARG_GAME_TITLE", featuredGame.getTitle());
                ScreenManager.loadFragment(mActivity, ScreenManager.ScreenItem.SCREEN_GAME_DETAIL, bundle, true);
            }
        });

        container.addView(featuredGameThumb);
        // Returning the view as the page key is what makes the identity check in isViewFromObject
        // work.
        return featuredGameThumb;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object must be the ImageView returned by instantiateItem for this position.
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        // A null game list gives zero pages.
        return mFeaturedGames == null ? 0 : mFeaturedGames.size();
    }

}
