/*
 * Shows a web page in the SDK frame, either a URL from the arguments or one fetched for the about
 * section. onCreateView configures the WebView and starts either the load or the request.
 * MyWebViewClient reads the loader and headers fields, so followed links carry the same header and
 * the spinner hides when a page finishes. An about URL arrives later as an AboutResponse on the
 * EventBus and is loaded in onEventMainThread.
 */
package com.galdano.sdk.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import de.greenrobot.event.EventBus;

import com.galdano.sdk.R;
import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.models.responses.AboutResponse;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.ui.NoSuggestionsWebView;
import com.galdano.sdk.utils.CLog;

import java.util.HashMap;

/**
 * Fragment that loads an url on a WebView
 */
public class WebFragment extends BaseFragment {
    //---------------------------------------------------------------------------------------------
    // Variables
    //---------------------------------------------------------------------------------------------
    public static final String TAG = WebFragment.class.getSimpleName();
    private String pageTitle;
    private View rootView;
    private NoSuggestionsWebView webView;
    /**
     * Package-private so MyWebViewClient can hide it when a page finishes.
     */
    ProgressBar loader;

    /**
     * Shared with MyWebViewClient so followed links reuse it; its one entry is put in onCreateView
     * before any load starts.
     */
    HashMap<String, String> headers = new HashMap<>();

    /**
     * URL and endpoint come from the arguments. A non-null URL wins over the endpoint, and the
     * endpoint also names the request cancelled in onDestroyView and decides whether the about
     * menu is added.
     */
    private String URL = null;
    private String endpoint = null;

    //---------------------------------------------------------------------------------------------
    // Creation
    //---------------------------------------------------------------------------------------------
    public static WebFragment newInstance(Bundle bundle) {
        WebFragment fragment = new WebFragment();
        // A null bundle leaves the arguments unset, so onCreateView keeps the game name as title
        // and loads nothing.
        if (null != bundle) fragment.setArguments(bundle);
        return fragment;
    }

    //---------------------------------------------------------------------------------------------
    // Life cycle
    //---------------------------------------------------------------------------------------------

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);

        // Default title, replaced by the argument value whenever arguments exist, even if that key
        // is missing.
        pageTitle = GaldanoManager.getGameName(getActivity());

        if (getArguments() != null) {
            pageTitle = getArguments().getString("com.galdano.sdk.ARG_PAGE_TITLE");
            URL = getArguments().getString("com.galdano.sdk.ARG_URL");
            endpoint = getArguments().getString("com.galdano.sdk.ARG_SECTION");
        }

        rootView = inflater.inflate(R.layout.webview, container, false);

        webView = (NoSuggestionsWebView) rootView.findViewById(R.id.webView);
        loader = (ProgressBar) rootView.findViewById(R.id.loader);

        // Base config
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, an initial scale this small opens the page fully zoomed
        // out to fit its width.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new MyWebViewClient(this));

        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // Header that marks requests as coming from this webview
        headers.put("FROM-WEBVIEW", "true");

        // Example: arguments with both a URL and the about section load only the URL and send no
        // about request; with neither, nothing loads.
        if (null != URL) {
            CLog.i("GamePortal", "Load URL: "+URL);
            webView.loadUrl(URL, headers);
        } else if (RequestManager.ENDPOINT_ABOUT.equals(endpoint)) {
            AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - About");
            RequestManager.getInstance(getActivity().getApplicationContext()).about(endpoint, this);
        }

        // Client callbacks run later on the UI thread, so showing the loader after starting the
        // load still comes before onPageFinished hides it.
        loader.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameManager.getInstance().setToolbarTitle(pageTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops any outstanding request for this section when the view goes away; with no endpoint
        // there is nothing to cancel.
        if (endpoint != null) {
            RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(endpoint);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (RequestManager.ENDPOINT_ABOUT.equals(endpoint)) {
            inflater.inflate(R.menu.menu_about, menu);
        }

        inflater.inflate(R.menu.menu_back_to_game, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == R.id.sdk_info) {
            // BuildConfig values are looked up at runtime; a missing VERSION_CODE shows as 0 and a
            // missing VERSION_NAME as a dash.
            Object versionCodeValue = Helpers.getBuildConfigValue(getActivity().getApplicationContext(), "VERSION_CODE");
            int versionCode = 0;
            if( versionCodeValue != null ) {
                versionCode = (Integer) versionCodeValue;
            }
            Object versionNameValue = Helpers.getBuildConfigValue(getActivity().getApplicationContext(), "VERSION_NAME");
            String versionName = "-";
            if( versionNameValue != null ) {
                versionName = (String) versionNameValue;
            }
            // The sdk_version string is formatted with four arguments in this order, two fixed
            // strings around the looked-up code and name.
            DialogHelper.showInfoMessage(getActivity(),
                    null, getString(R.string.sdk_version,
                            "1.1.12",
                            versionCode,
                            versionName,
                            "4"), true);
            handled = true;
        }
        else if (item.getItemId() == R.id.back_to_game) {
            AnalyticsManager.trackEvent(
                    getActivity().getApplicationContext(),
                    "SDK - Menu",
                    "Click",
                    "Back to game",
                    0L);
            FrameManager.getInstance().loadGame(false);
            handled = true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean managedBackButton() {
        boolean managed = true;
        // An open drawer is handled first, then WebView history; only with neither does this
        // return false, reporting back as unhandled. Example: drawer closed and two pages visited,
        // goBack runs and true is returned.
        if (FrameManager.getInstance().isDrawerOpen()) {
            FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, false, true);
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            managed = false;
        }
        return managed;
    }

    //---------------------------------------------------------------------------------------------
    // Bus
    //---------------------------------------------------------------------------------------------
    public void onEventMainThread(AboutResponse response) {
        CLog.i("GamePortal", "onEvent callback received: AboutResponse");
        // When the response is OK and well formed, its message field holds the URL to open, loaded
        // with the same headers as other pages.
        if (BaseResponse.isOkAndWellFormed(response)) {
            //load url
            CLog.i("GamePortal", "Load URL: "+response.getMessage());
            webView.loadUrl(response.getMessage(), headers);
        } else {
            // A null response falls back to the generic request-failed text; otherwise the
            // response's own message is shown.
            String message = (null != response) ? response.getMessage() : getString(R.string.error_request_failed);
            DialogHelper.showErrorMessage(getActivity(), null, message);
        }
    }
}
