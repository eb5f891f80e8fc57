/*
 * Supplies the pages of a game's image gallery to a ViewPager. The icon URL comes first, followed
 * by the screenshot URLs. Each page inflates a screenshot layout and hands its URL to the shared
 * ImageLoader. When a video value was given, the first page also shows a play button that logs an
 * analytics click and opens the video player activity. Each page object is the inflated
 * FrameLayout itself, so adding, matching and removing pages all work on that one view.
 */
package com.galdano.sdk.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdano.sdk.R;
import com.galdano.sdk.activities.YoutubePlayerActivity;
import com.galdano.sdk.managers.AnalyticsManager;

import java.util.ArrayList;

public class GameDetailGalleryPagerAdapter extends PagerAdapter {
	
	private ArrayList<String> mImages;
    final FragmentActivity mActivity;
    String videoUrl;
    
	@Override
    public Object instantiateItem(ViewGroup collection, int position) {
		// Inflate image view
        final String drawable = mImages.get(position);
        FrameLayout layout = (FrameLayout) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.game_data_screenshot, null, false);
        ImageView image = (ImageView) layout.findViewById(R.id.screenshot);
        ImageView startVideoButton = (ImageView) layout.findViewById(R.id.playVideo);
        
        ImageLoader.getInstance().displayImage(drawable, image);
        
        // Only position 0, the icon page, can get the play button, and only for a non-null,
        // non-empty video value. Otherwise the button keeps whatever visibility the layout gives
        // it.
        if((position == 0) && (videoUrl != null && !videoUrl.isEmpty())) {
        	startVideoButton.setVisibility(View.VISIBLE);
        	startVideoButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AnalyticsManager.trackEvent(mActivity.getApplicationContext(),"SDK - Games", "Click","Open Youtube video", 0L);
					Intent intent = new Intent(mActivity.getApplicationContext(), YoutubePlayerActivity.class);
					// The video value is passed through unchanged under the video id key, so the
					// player activity receives exactly what the constructor was given.
					intent.putExtra("com.galdano.sdk.ARG_VIDEO_ID", videoUrl);
					mActivity.startActivity(intent);
				}
			});
        }
        
        // add to parent
        collection.addView(layout);
        // Returning the layout itself is what lets isViewFromObject match a page by identity and
        // lets destroyItem cast it back to a FrameLayout.
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
    	collection.removeView((FrameLayout) view);
    }

    /**
     * The icon is stored at index 0, ahead of the images. With two screenshots, getCount is 3 and
     * screenshot i appears at position i + 1. A null icon is still added as a page.
     */
    public GameDetailGalleryPagerAdapter(FragmentActivity activity, ArrayList<String> images, String icon, String video) {
    	mActivity = activity;
    	mImages = new ArrayList<String>();
    	mImages.add(icon);
    	mImages.addAll(images);
    	videoUrl = video;
    }

    @Override
    public int getCount() {
        return (mImages == null) ? 0 : mImages.size();
    }

}
