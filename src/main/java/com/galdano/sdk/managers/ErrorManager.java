/*
 * Shows and hides a shared error panel inside a caller-supplied layout. A single instance keeps
 * the context from the first getInstance call, and later contexts are ignored. displayErrorScreen
 * fills the message text, wires the retry button to hide the panel and then call the listener, and
 * finally makes the panel visible. The default message depends on ConnectionManager.isOnline at
 * the moment it is read.
 */
package com.galdano.sdk.managers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdano.sdk.R;
import com.galdano.sdk.utils.CLog;

public class ErrorManager {

    private static ErrorManager mInstance = null;
    private Context mContext;

    /**
     * Only the first caller's context is stored, so the returned instance keeps that context for
     * as long as the process lives.
     */
    public static ErrorManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ErrorManager(context);
        }
        return mInstance;
    }

    private ErrorManager(Context context) {
        this.mContext = context;
    }

    public void displayErrorScreen(final @NonNull ViewGroup errorScreen, final @NonNull ErrorListener listener) {
        displayErrorScreen(errorScreen, getErrorMessage(), listener);
    }

    /**
     * errorScreen must contain a TextView with id errorMessage and a view with id retry, because
     * neither lookup is null-checked.
     */
    public void displayErrorScreen(final @NonNull ViewGroup errorScreen, @Nullable String message, final @NonNull ErrorListener listener) {
        final TextView errorMessage = (TextView) errorScreen.findViewById(R.id.errorMessage);
        errorMessage.setText(message == null ? getErrorMessage() : message);
        // Each call replaces the retry button's previous click listener, so only the most recent
        // listener is invoked.
        errorScreen.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLog.i("Axeso5", "Retry or load main current section screen");
                // The panel is hidden before proceed() runs, so the listener can show it again if
                // the retry fails.
                showErrorScreen(errorScreen, false);
                if (listener != null) {
                    listener.proceed();
                }
            }
        });
        showErrorScreen(errorScreen, true);
    }

    public void showErrorScreen(ViewGroup errorScreen, boolean show) {
        errorScreen.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public String getErrorMessage() {
        if (ConnectionManager.isOnline) {
            return mContext.getString(R.string.error_screen_request_failed_try_again);
        }
        return mContext.getString(R.string.error_screen_request_failed_no_internet);
    }

    public interface ErrorListener {
        void proceed();
    }
}
