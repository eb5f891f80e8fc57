/*
 * A WebView whose text fields ask the keyboard for a web-password input variation, so typed text
 * gets no suggestions.
 */
package com.galdano.sdk.ui;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

public class NoSuggestionsWebView extends WebView {

    public NoSuggestionsWebView(Context context) {
        super(context);
    }

    public NoSuggestionsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSuggestionsWebView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        // Replace the text variation with web password so the keyboard
        // offers no suggestions

        if (Build.VERSION.SDK_INT >= 11) {
            // Clearing all variation bits first leaves exactly one variation after the OR below,
            // while the class and flag bits the WebView set are kept.
            outAttrs.inputType &= ~InputType.TYPE_MASK_VARIATION;
            outAttrs.inputType |= InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
        }
        // The connection itself is returned unchanged; only outAttrs is altered.
        return conn;
    }

}
