/*
 * Shows a username and password form, checks that neither field is blank, and sends the trimmed
 * values through RequestManager's sign-in call under the sign-in endpoint key. The reply is
 * handled in onEventMainThread(SignInResponse). On success, the JSON message is parsed into a
 * Session and saved, and then the client listeners, the notification fetch, the game-access log
 * and the game screen run in that order. On failure, an error dialog is shown. Links on the form
 * open the password recovery and sign-up screens with back navigation enabled, and onDestroyView
 * unregisters from EventBus and cancels any pending sign-in.
 */
package com.galdano.sdk.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.NotificationManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.managers.SessionManager;
import com.galdano.sdk.managers.GaldanoApiClient;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.models.Session;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.SignInResponse;
import com.galdano.sdk.utils.CLog;

/**
 * This fragment displays the Axeso sign in form. It also gives access to the password recovery
 * and sign up screens.
 * <p>
 */
public class SignInAxesoFragment extends BaseFragment {
    /**
     * Set in onCreateView and read by performLogin, so they are null until the view has been
     * created.
     */
    private EditText username;
    private EditText password;

    public SignInAxesoFragment() {
        // Required empty public constructor
    }

    /**
     * A null Bundle leaves the fragment's arguments unset instead of attaching an empty Bundle.
     */
    public static SignInAxesoFragment newInstance(Bundle args) {
        SignInAxesoFragment fragment = new SignInAxesoFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Runs on every view creation, so returning to this screen after its view was destroyed
        // logs another page view.
        AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - Sign In");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.signin_axeso, container, false);

        username = ((EditText)view.findViewById(R.id.username));
        password = ((EditText)view.findViewById(R.id.password));

        //The keyboard done button will submit the info from the password edit text
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking with IME_MASK_ACTION keeps only the action bits, so DONE still matches
                // when extra flags are set. Returning false leaves the event unconsumed, so the
                // editor's default handling still runs.
                if((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) performLogin();
                return false;
            }
        });

        ((Button)view.findViewById(R.id.login)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performLogin();
            }
        });

        ((TextView)view.findViewById(R.id.recoverPassword)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set to true so the recovery screen shows back navigation and can
                // return here.
                Bundle args = new Bundle();
                args.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                args.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_RECOVER_PASSWORD, args, true);
            }
        });

        TextView signUpAxeso = ((TextView) view.findViewById(R.id.signUpAxeso));
        // The string resource holds HTML markup, which Html.fromHtml turns into styled text.
        signUpAxeso.setText(Html.fromHtml(getString(R.string.login_signup_button)));
        signUpAxeso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                args.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_SIGNUP_AXESO, args, true);
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title in onResume rather than onCreateView restores it each time this screen
        // comes back to the foreground.
        FrameManager.getInstance().setToolbarTitle(getString(R.string.login_screen_title));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels by the same endpoint key that performLogin uses, so only the sign-in request is
        // affected.
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_SIGN_IN);
    }

    //---------------------------------------------------------------------------------------------
    //
    //      PRIVATE/PROTECTED METHODS
    //
    //---------------------------------------------------------------------------------------------

    final void performLogin() {
        // Both fields are trimmed before checking, so whitespace-only input counts as empty. For
        // example, username "ana" with password "  " marks only the password field, shows one
        // warning dialog, and returns without sending a request.
        if(username.getText().toString().trim().isEmpty() || password.getText().toString().trim().isEmpty()) {
            if(username.getText().toString().trim().isEmpty()) username.setError(getString(R.string.validation_sign_in_no_empty_fields));
            if(password.getText().toString().trim().isEmpty()) password.setError(getString(R.string.validation_sign_in_no_empty_fields));
            DialogHelper.showWarningMessage(getActivity(), null, getString(R.string.validation_sign_in_no_empty_fields));
            return;
        }

        // Tracked only after validation passes, so rejected empty submissions are not counted.
        AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Sign In", "Click", "Axeso sign in", 0L);

        // The loader stays visible until onEventMainThread hides it, which happens on both the
        // success and the failure branch.
        showLoader(true);
        Helpers.hideKeyboard(getActivity().getApplicationContext(), username);

        // The values are trimmed again here, so the request carries exactly what was validated.
        RequestManager.getInstance(getActivity().getApplicationContext()).signIn(username.getText().toString().trim(), password.getText().toString().trim(), RequestManager.ENDPOINT_SIGN_IN, this);
    }

    //---------------------------------------------------------------------------------------------
    //
    //      EVENTS CALLBACKS
    //
    //---------------------------------------------------------------------------------------------

    public void onEventMainThread(SignInResponse response) {
        Session user;
        String message;
        CLog.i("Axeso5", "onEvent callback received: SignInResponse");

        // Hidden before branching, so the loader clears whether the sign-in succeeded or failed.
        showLoader(false);

        // The well-formed check guards the parse below, which expects the message body to be
        // Session JSON.
        if(BaseResponse.isOkAndWellFormed(response)) {

            //We recover the logged in user session
            user = new Gson().fromJson(response.getMessage(), Session.class);

            //We save the session information
            SessionManager.getInstance().saveSession(user);
            // The user's email becomes the analytics tracker's user id, so the parsed session must
            // contain a user.
            AnalyticsManager.setGaTrackerUserId(getActivity().getApplicationContext(), user.getUser().getEmail());

            //If the client has defined a listener for log in/out changes, we notify it
            if(GaldanoApiClient.getInstance().getOnUserLogStatusChangeListener() != null) GaldanoApiClient.getInstance().getOnUserLogStatusChangeListener().loggedIn(user.getPublicUser());

            //If the client has defined a listener for user status changes, we notify it
            if(GaldanoApiClient.getInstance().getOnUserStatusChangeListener() != null) GaldanoApiClient.getInstance().getOnUserStatusChangeListener().loggedIn(user.getPublicUser());

            //There may be notifications for the user. We ask for them
            NotificationManager.getInstance().getNewNotifications();

            //Once logged in, we log the access to the current game
            GaldanoManager.getInstance().logGameAccess();

            //Once logged we jump to the game screen
            FrameManager.getInstance().loadGame(true);

        } else {
            // A null response falls back to the generic request-failed string; otherwise the
            // server's message is shown as it is.
            message = (response != null? response.getMessage() : getString(R.string.error_request_failed));
            DialogHelper.showErrorMessage(getActivity(), null, message);
        }
    }
}
