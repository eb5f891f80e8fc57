/*
 * Web client that reloads each clicked link with WebFragment's headers and hides the fragment's
 * loader when a page finishes.
 */
package com.galdano.sdk.fragments;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyWebViewClient extends WebViewClient {

    final WebFragment fragment;

    MyWebViewClient(WebFragment fragmentInstance) {
        fragment = fragmentInstance;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Reloading here sends the FROM-WEBVIEW header on followed links too, not only on the
        // first page.
        view.loadUrl(url, fragment.headers);
        // Return true to show we're handling the event.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.loader.setVisibility(View.GONE);
    }
}
