/*
 * A base fragment that reads four boolean flags from its arguments in onCreate and uses them in
 * onCreateView to set up the shared toolbar: hidden, a back arrow that pops the back stack, or
 * menu navigation. Between onStart and onStop it is registered with the back-button subject, so
 * managedBackButton can consume back presses. Fragments flagged as inner skip both the toolbar
 * setup and the registration. onCreate must run before onCreateView, because the toolbar choice
 * depends on the flags read there. A single progress dialog helper is shared with subclasses.
 */
package com.galdano.sdk.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.observers.ObserverBackButton;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.GaldanoManager;

public class BaseFragment extends Fragment implements ObserverBackButton {

    /**
     * One dialog is reused: a new one is created only when none exists or the previous one is no
     * longer showing.
     */
    protected ProgressDialog mLoadingDialog;

    protected boolean showToolbar = false;
    protected boolean showBackNavigation = false;
    protected boolean canGoBack = false;
    /**
     * When true, onCreateView leaves the toolbar untouched and the fragment is never registered
     * for back presses.
     */
    protected boolean isInnerFragment = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all four flags stay false, which means a hidden toolbar and no back
        // handling beyond the drawer.
        if(getArguments() != null) {
            canGoBack = getArguments().getBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", false);
            showToolbar = getArguments().getBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", false);
            showBackNavigation = getArguments().getBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", false);
            isInnerFragment = getArguments().getBoolean("com.galdano.sdk.ARG_IS_INNER_FRAGMENT",false);
        }
        // Pans the window instead of resizing it, and starts with the soft keyboard hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(!isInnerFragment) {
            // The back arrow wins whenever showBackNavigation is set; showToolbar alone gives menu
            // navigation; neither flag hides the toolbar.
            if (!showToolbar && !showBackNavigation) {
                FrameManager.getInstance().hideToolbar();
            } else {
                if (showBackNavigation) {
                    FrameManager.getInstance().setToolbarAsBackNavigation(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // A click can arrive after the fragment is detached or the activity is
                            // finishing, so both are checked before the keyboard is hidden and the
                            // stack is popped.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Helpers.hideKeyboard(getActivity(), getView());
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }
                    });
                } else {
                    FrameManager.getInstance().setToolbarAsMenuNavigation();
                }
            }
        }
        // The superclass view is returned, so subclasses call this for its toolbar side effects
        // and inflate their own layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so only started fragments receive back events.
        if(!isInnerFragment)
            GaldanoManager.backButtonSubject.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(!isInnerFragment)
            GaldanoManager.backButtonSubject.unregister(this);
    }

    /**
     * Returns True if the detail fragment listened to the back button and handle the event.
     */
    @Override
    public boolean managedBackButton() {
        // An open drawer consumes the back press before any back-stack handling.
        if (FrameManager.getInstance().isDrawerOpen()) {
            FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, false, true);
            return true;
        } else if(showBackNavigation || canGoBack){
            // With an empty back stack this returns false, leaving the press to the caller.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getActivity().getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }

    protected void showLoader(final boolean show) {
        showCancelableLoader(show, false);
    }

    protected void showCancelableLoader(final boolean show, final boolean cancelable) {
        // Showing is skipped when detached or finishing. A dismiss always runs.
        if (!show || (getActivity() != null && !getActivity().isFinishing())) {
            if (show) {
                // Two showLoader(true) calls in a row create one dialog; the second sees isShowing
                // true and does nothing.
                if (mLoadingDialog == null || (mLoadingDialog != null && !mLoadingDialog.isShowing())) {
                    mLoadingDialog = ProgressDialog.show(getActivity(), getString(R.string.loading_title), getString(R.string.loading_message), true);
                    // The cancelable flag controls both the back key and outside touches.
                    mLoadingDialog.setCancelable(cancelable);
                    mLoadingDialog.setCanceledOnTouchOutside(cancelable);
                }
            } else {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        }
    }
}
