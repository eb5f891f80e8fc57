package com.galdano.sdk.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.galdano.sdk.R;
import com.galdano.sdk.helpers.DataHelper;
import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.managers.ScreenManager.ScreenItem;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.RecoverPasswordResponse;
import com.galdano.sdk.utils.CLog;

/**
 * Screen for password recovery by email or username. On success it opens the web view screen with
 * a URL built from the server reply.
 */
public class ForgetPasswordFragment extends BaseFragment
{
    private String endpoint;

    private EditText emailOrUsername;
    private Button send;

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment ForgetPasswordFragment.
     */
    public static ForgetPasswordFragment newInstance(Bundle bundle)
    {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        if (bundle != null)
        {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    // METHODS OVERRIDDEN FROM THE SUPERCLASS
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Track page view
        AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - Forgot Password");

        // Inflate the recover password layout
        View rootView = inflater.inflate(R.layout.recover_password, container, false);

        // The keyboard's done action and the send button both go through performPasswordRecovery,
        // so both run the same checks.
        this.emailOrUsername = (EditText) rootView.findViewById(R.id.emailOrUsername);
        this.emailOrUsername.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            // Masking with IME_MASK_ACTION compares only the action bits and ignores any flag bits
            // in actionId. Returning false leaves the event unconsumed, so the default editor
            // handling still runs.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the editor done key is handled
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE)
                {
                    // Perform the password recovery
                    performPasswordRecovery();
                }

                return false;
            }
        });

        this.send = (Button) rootView.findViewById(R.id.send);
        this.send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Perform the password recovery
                performPasswordRecovery();
            }
        });

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The title is set in onResume so it is applied again each time this screen returns to the
        // foreground.
        FrameManager.getInstance().setToolbarTitle(this.getString(R.string.recover_password_screen_title));
    }

    @Override
    public void onDestroyView()
    {
        // The request is cancelled using the endpoint chosen in the last send. If nothing was sent
        // yet, the field is still unset.
        super.onDestroyView();

        // Unregister from Event Bus
        EventBus.getDefault().unregister(this);

        // Cancel the password recovery request, if any
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(endpoint);
    }

    /**
     * Performs the password recovery.
     * Checks whether the field holds an email or an username and sends the password recovery request.
     */
    final void performPasswordRecovery()
    {
        // Whitespace-only input counts as empty. It shows the warning and sends no request. The
        // same trimmed text is used for the email check.
        if (!this.emailOrUsername.getText().toString().trim().isEmpty())
        {
            // Hide the keyboard
            Helpers.hideKeyboard(getActivity().getApplicationContext(), this.emailOrUsername);

            // Check if the provided field is an email or an username
            if (DataHelper.validateEmail(this.emailOrUsername.getText().toString().trim()))
            {
                // The endpoint is kept in a field so that onDestroyView can cancel the request
                // that was actually sent.
                this.endpoint = RequestManager.ENDPOINT_RECOVER_PASSWORD_WITH_EMAIL;
                AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Forgot Password", "Click", "Password", 0);
            }
            else
            {
                // Anything that fails email validation is treated as a username, including
                // malformed emails.
                this.endpoint = RequestManager.ENDPOINT_RECOVER_PASSWORD_WITH_USERNAME;
                AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Forgot Password", "Click", "Username", 0);
            }
            RequestManager.getInstance(getActivity().getApplicationContext()).recoverPassword(endpoint, this);
        }
        else
        {
            DialogHelper.showWarningMessage(getActivity(), null, getString(R.string.validation_recover_password_no_empty_field));
        }
    }

    /*
    * EventBus callbacks
    * ------------------------------------------------------------------------------------------------
    * */
    /**
     * Callback to handle the recover password request response.
     * @param response The recover password request response.
     */
    public void onEventMainThread(final RecoverPasswordResponse response)
    {
        CLog.i("Axeso5", "onEvent callback received: RecoverPasswordResponse");

        // If the response is valid, and there is no technical error or malformed, proceed to display the recovery page
        if (BaseResponse.isOkAndWellFormed(response))
        {
            // Create the parameter bundle
            Bundle params = new Bundle();
            // The server message is a URL template. Both placeholders are replaced with the
            // trimmed field text, encoded, whichever endpoint was used. For example, "reset/[USERNAME]"
            // with input "  bob " becomes "reset/bob".
            String typed = Uri.encode(this.emailOrUsername.getText().toString().trim(), "@");
            params.putString("com.galdano.sdk.ARG_URL", response.getMessage().replace("[USERNAME]", typed).replace("[USERMAIL]", typed));
            params.putString("com.galdano.sdk.ARG_PAGE_TITLE", getString(R.string.recover_password_screen_title));
            params.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
            params.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);

            // Send to the WebViewFragment
            ScreenManager.loadFragment(getActivity(), ScreenItem.SCREEN_WEB_VIEW, params, true);
        }
        else
        {
            // Hide the keyboard
            Helpers.hideKeyboard(getActivity().getApplicationContext(), this.emailOrUsername);
            // A null response shows a generic failure text. Otherwise the server's own message is
            // shown.
            String message = response != null ? response.getMessage() : getString(R.string.error_request_failed);

            // Show the error message
            DialogHelper.showErrorMessage(getActivity(), null, message);
        }
    }
}
