/*
 * Shows a screen with two entries, the offer wall and videos. On each click it checks availability
 * through GaldanoApiClient, then either opens the content through OfferWallManager or shows a
 * loading toast. A page view is tracked when the view is created, and the toolbar title is set on
 * every resume.
 */
package com.galdano.sdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galdano.sdk.R;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.OfferWallManager;
import com.galdano.sdk.managers.GaldanoApiClient;

public class SupersonicFragment extends BaseFragment {


    public static SupersonicFragment newInstance(Bundle args) {
        SupersonicFragment fragment = new SupersonicFragment();
        // With null args the fragment gets no arguments at all.
        if (args != null) fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //Google Analytics page view
        AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - Offerwall");

        // attachToRoot is false, so the returned view is attached to the container by the fragment
        // system.
        View view = inflater.inflate(R.layout.supersonic, container, false);
        // offerwall
        LinearLayout seeOfferWall = (LinearLayout) view.findViewById(R.id.seeOfferWall);
        seeOfferWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Availability is checked at click time, so content that finishes loading after
                // the screen opens is usable without recreating the view.
                if (GaldanoApiClient.getInstance().isGaldanoOfferWallAvailable()) {
                    OfferWallManager.getInstance().showOfferWall("SDK - Offerwall");
                } else {
                    Toast.makeText(getActivity(), getString(R.string.supersonic_videos_loading), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // videos
        LinearLayout seeVideo = (LinearLayout) view.findViewById(R.id.seeVideo);
        seeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GaldanoApiClient.getInstance().isGaldanoVideoAvailable()) {
                    OfferWallManager.getInstance().showVideo("SDK - Offerwall");
                } else {
                    // Both entries use the same loading message when their content is not ready.
                    Toast.makeText(getActivity(), getString(R.string.supersonic_videos_loading), Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //set the Toolbar title
        FrameManager.getInstance().setToolbarTitle(getString(R.string.supersonic_title));
    }
}
