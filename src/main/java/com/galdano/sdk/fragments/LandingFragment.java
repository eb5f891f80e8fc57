/*
 * Builds the landing screen that offers four ways in: Facebook or Google sign-in through the
 * inherited social-login flow, navigation to the Galdano sign-in screen, or play as a guest. The
 * social and guest taps each record an analytics event first. The guest path flags the session as
 * a guest, notifies the client's user status listener with a null user, logs game access and loads
 * the game. When the view is destroyed, the fragment unregisters from the EventBus and cancels any
 * pending Facebook or Google sign-in request.
 */
package com.galdano.sdk.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.galdano.sdk.R;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.GaldanoApiClient;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.managers.SessionManager;
import com.galdano.sdk.managers.GaldanoManager;

public class LandingFragment extends SocialLoginFragment {

    /**
     * Arguments are attached only when non-null, so a fragment created without a bundle reports
     * null from getArguments().
     */
    public static LandingFragment newInstance(Bundle arguments) {
        LandingFragment landingFragment = new LandingFragment();
        if (arguments != null) {
            landingFragment.setArguments(arguments);
        }
        return landingFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //Analytics tracking
        AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - Landing");

        View layout = inflater.inflate(R.layout.landing, container, false);

        Button btn = (Button) layout.findViewById(R.id.facebook);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Analytics tracking
                AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Landing", "Click", "Facebook", 0);
                // The loading flag and loader are set before the social login starts, so the
                // inherited state shows a sign-in in progress while the login runs.
                isLoading = true;
                showLoader(true);
                startFacebookLogin();
            }
        });

        btn = (Button) layout.findViewById(R.id.google);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Analytics tracking
                AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Landing", "Click", "Google+", 0);
                // Google login goes ahead only when checkGooglePlayServices() returns true;
                // otherwise the tap records the analytics event and leaves the loader hidden.
                if (checkGooglePlayServices()) {
                    isLoading = true;
                    showLoader(true);
                    startGoogleLogin();
                }
            }
        });

        btn = (Button) layout.findViewById(R.id.galdano);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both navigation flags are set to true for the sign-in screen, which is loaded
                // with true as the last argument to loadFragment.
                bundle.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_SIGNIN, bundle, true);
            }
        });

        TextView textView = (TextView)layout.findViewById(R.id.guest);
        textView.setText(Html.fromHtml(getString(R.string.landing_guest_button)));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Analytics tracking
                AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Landing", "Click", "Guest", 0);
                // The guest flag is stored before the listener call and the game load that follow
                // in the same tap.
                SessionManager.getInstance().setIsGuest(true);

                // A guest has no user; the client's user status listener starts the game as for a login
                if(GaldanoApiClient.getInstance().getOnUserStatusChangeListener() != null) GaldanoApiClient.getInstance().getOnUserStatusChangeListener().loggedIn(null);

                // Game access is logged for guests too, and then the game is loaded with true.
                GaldanoManager.getInstance().logGameAccess();

                FrameManager.getInstance().loadGame(true);
            }
        });

        //Show or hide Guest user button
        if (!GaldanoManager.allowGuestUsers(getActivity())) {
            // The click listener stays attached, but a view set to GONE is neither drawn nor
            // tappable, so the guest path cannot be reached here.
            textView.setVisibility(View.GONE);
        }

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancellation is keyed by endpoint constant, so only the Facebook and Google sign-in
        // requests are cancelled.
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_FACEBOOK_SIGN_IN);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GOOGLE_SIGN_IN);
    }
}
