/*
 * Collects a username, an email and two password fields, and checks each one locally with
 * DataHelper. When the username or email field loses focus, it also asks the server about that
 * value. performSignUp validates all fields in order and sends the sign-up through RequestManager.
 * Three onEventMainThread handlers take the replies: a taken username may open a dialog of
 * suggested names parsed from the response message, an email problem appears as a dialog and a
 * field error, and the sign-up result either returns to the landing screen, offers password
 * recovery when the account exists, or shows the error. onDestroyView unregisters from EventBus
 * and cancels all three requests by endpoint key.
 */
package com.galdano.sdk.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.galdano.sdk.helpers.DataHelper;
import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.ConfirmationDialogListener;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.models.UserRandomSuggestions;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.SignUpResponse;
import com.galdano.sdk.models.responses.ValidateEmailResponse;
import com.galdano.sdk.models.responses.ValidateUsernameResponse;
import com.galdano.sdk.utils.CLog;

/**
 * This fragment displays the Axeso sign up form. The username and email are validated against
 * the server as soon as their fields lose focus.
 * <p>
 */
public class SignUpAxesoFragment extends BaseFragment {
    /**
     * Package-private, unlike the other fields, and read from the focus listeners and the response
     * handlers.
     */
    EditText username;
    EditText email;
    private EditText password;
    private EditText repeatPassword;
    private Button signup;

    public SignUpAxesoFragment() {
        // Required empty public constructor
    }

    /**
     * A null Bundle leaves the fragment's arguments unset.
     */
    public static SignUpAxesoFragment newInstance(Bundle args) {
        SignUpAxesoFragment fragment = new SignUpAxesoFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - Sign Up");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.signup_axeso, container, false);

        username = ((EditText)view.findViewById(R.id.username));
        email = (EditText)view.findViewById(R.id.email);
        password = (EditText)view.findViewById(R.id.password);
        repeatPassword = (EditText)view.findViewById(R.id.repeatPassword);
        signup = (Button)view.findViewById(R.id.signUp);

        // The server check runs only when the field loses focus with non-blank text. A blank field
        // is skipped and keeps any earlier error.
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String value = ((EditText)v).getText().toString().trim();
                if(!hasFocus && !value.isEmpty()) {

                    //We start validating that there is an username for the request and that it is not too long
                    if (DataHelper.validateUsername(value)) {
                        username.setError(null);
                    } else {
                        username.setError(getString(R.string.validation_sign_up_username, 4, 12));
                        return;
                    }

                    //If the user has already written a valid email, we send it along
                    String emailText = null;
                    // The email is sent along only if it passes the local check; otherwise null is
                    // sent. For example, "ana@" fails the check, so only the username goes to the
                    // server.
                    if(DataHelper.validateEmail(email.getText().toString().trim())) emailText = email.getText().toString().trim();

                    // SignUpAxesoFragment.this is needed because a bare this inside the anonymous
                    // listener would refer to the listener, not the fragment.
                    RequestManager.getInstance(getActivity().getApplicationContext()).validateUsername(value, emailText, RequestManager.ENDPOINT_VALIDATE_USERNAME, SignUpAxesoFragment.this);
                }
            }
        });

        email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String value = ((EditText)v).getText().toString().trim();
                if(!hasFocus && !value.isEmpty()) {

                    // Same pattern as the username field: clear the error on a local pass, or set
                    // the error and return before any server call.
                    if(DataHelper.validateEmail(value)) {
                        email.setError(null);
                    } else {
                        email.setError(getString(R.string.validation_sign_up_email));
                        return;
                    }

                    RequestManager.getInstance(getActivity().getApplicationContext()).validateEmail(value, RequestManager.ENDPOINT_VALIDATE_EMAIL, SignUpAxesoFragment.this);
                }
            }
        });

        //The keyboard done button will submit the info from the password edit text
        repeatPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing DONE on the last field submits the form, with the same action-bit
                // masking as the sign-in screen.
                if((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) performSignUp();
                return false;
            }
        });

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSignUp();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameManager.getInstance().setToolbarTitle(getString(R.string.sign_up_galdano_title));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // All three requests are cancelled because a focus-triggered validation may still be
        // pending along with the sign-up itself.
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_VALIDATE_USERNAME);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_VALIDATE_EMAIL);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_SIGN_UP);
    }

    //---------------------------------------------------------------------------------------------
    //
    //      PRIVATE/PROTECTED METHODS
    //
    //---------------------------------------------------------------------------------------------

    final void performSignUp() {
        // Tracked before validation, so failed attempts are counted too, unlike the sign-in
        // screen.
        AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Sign Up", "Click", "Axeso sign up", 0L);

        // Checks run in the order username, email, passwords, and the first failure returns. Each
        // failure sets the field error and also shows the same text in a warning dialog.
        if(!DataHelper.validateUsername(username.getText().toString().trim())) {
            username.setError(getString(R.string.validation_sign_up_username, 4, 12));
            DialogHelper.showWarningMessage(getActivity(), null, getString(R.string.validation_sign_up_username, 4, 12));
            return;
        }

        if(!DataHelper.validateEmail(email.getText().toString().trim())) {
            email.setError(getString(R.string.validation_sign_up_email));
            DialogHelper.showWarningMessage(getActivity(), null, getString(R.string.validation_sign_up_email));
            return;
        }

        // validatePassword receives both trimmed values; both fields get the same error, with 6 as
        // its format argument.
        if(!DataHelper.validatePassword(password.getText().toString().trim(), repeatPassword.getText().toString().trim())) {
            password.setError(getString(R.string.validation_sign_up_password, 6));
            repeatPassword.setError(getString(R.string.validation_sign_up_password, 6));
            DialogHelper.showWarningMessage(getActivity(), null, getString(R.string.validation_sign_up_password, 6));
            return;
        }
        // Only the password errors are cleared here, and only after the combined password check
        // has passed.
        password.setError(null);
        repeatPassword.setError(null);

        // The loader is hidden again in the SignUpResponse handler.
        showLoader(true);
        Helpers.hideKeyboard(getActivity().getApplicationContext(), username);

        // The argument order is username, password, then email.
        RequestManager.getInstance(getActivity().getApplicationContext()).signUp(username.getText().toString().trim(), password.getText().toString().trim(), email.getText().toString().trim(), RequestManager.ENDPOINT_SIGN_UP, this);
    }

    //---------------------------------------------------------------------------------------------
    //
    //      EVENTS CALLBACKS
    //
    //---------------------------------------------------------------------------------------------

    public void onEventMainThread(ValidateUsernameResponse response) {
        CLog.i("Axeso5", "onEvent callback received for class: ValidateUsernameResponse");
        // There are three outcomes: OK is only logged, the account-exists status triggers name
        // suggestions, and any other status is shown in a dialog and on the field.
        if (BaseResponse.isOk(response)) {
            /** User is available **/
            CLog.i("Axeso5", "This username is available");

        } else if (response.getStatus() == RequestManager.RESPONSE_ACOUNT_ALREADY_EXISTS) {
            /** User is NOT available **/
            CLog.w("Axeso5", "This username is NOT available");

            try {
                // Any exception here, such as a body that is not the expected JSON, is
                // logged, and the field shows the already-in-use error.
                UserRandomSuggestions suggestions = new Gson().fromJson(response.getMessage(), UserRandomSuggestions.class);

                // Declared final so the dialog's click listener can look up the chosen name by
                // index.
                final String[] suggestedArray = suggestions.getSuggestedArray();
                CLog.i("Axeso5", "Galdano suggestions received (" + suggestedArray.length + "): " + suggestions.getSuggested().toString());

                //If any, we show a suggestion selection dialog window so the user can select a fresh username
                if(suggestedArray.length > 0) {

                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                    builderSingle.setTitle(getString(R.string.sign_up_username_suggestions_title));
                    // An index of -1 preselects no item. Picking a name writes it into the
                    // username field and closes the dialog.
                    builderSingle.setSingleChoiceItems(suggestedArray, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CLog.i("Axeso5", "Selected suggestion: " + suggestedArray[which]);
                            username.setText(suggestedArray[which]);
                            dialog.dismiss();
                        }
                    });
                    builderSingle.create().show();
                } else {
                    // An empty suggestion list falls back to the plain already-in-use error on the
                    // field.
                    username.setError(getString(R.string.sign_up_username_already_in_use));
                }
            } catch(Exception e) {
                CLog.e("Axeso5", "Error parsing the validate username response JSON");
                username.setError(getString(R.string.sign_up_username_already_in_use));
            }

        } else {
            /** There was an error **/
            String message = (!response.getMessage().isEmpty()? response.getMessage() : getString(R.string.error_request_failed));
            // The same message goes to both the dialog and the field error, so it stays visible
            // after the dialog closes.
            DialogHelper.showErrorMessage(getActivity(), null, message);
            username.setError(message);
        }
    }

    public void onEventMainThread(ValidateEmailResponse response) {
        CLog.i("Axeso5", "onEvent callback received for class: ValidateEmailResponse");
        // Any non-OK outcome, including a null response, is reported as a dialog plus an email
        // field error.
        if (BaseResponse.isOk(response)) {
            /** Email is available **/
            CLog.i("Axeso5", "This email is available");
        } else {
            /** There was an error **/
            String message = (response != null? response.getMessage() : getString(R.string.error_request_failed));
            DialogHelper.showErrorMessage(getActivity(), null, message);
            email.setError(message);
        }
    }

    public void onEventMainThread(SignUpResponse response) {
        String message;
        CLog.i("Axeso5", "onEvent callback received: SignUpResponse");

        // Hidden before branching, so the loader clears for every outcome.
        showLoader(false);

        // Uses isOk, not isOkAndWellFormed, because the success branch does not parse the message
        // body.
        if(BaseResponse.isOk(response)) {

            //The user has to validate the email before signing in
            DialogHelper.showInfoMessage(getActivity(), null, getString(R.string.sign_up_successful_validate_email));

            //We go back to the landing screen
            ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_LANDING, null, false);

        } else if(response.getStatus() == RequestManager.RESPONSE_ACOUNT_ALREADY_EXISTS) {
            //The account already exists, we offer the user to recover the password
            DialogHelper.showConfirmationDialog(getActivity(), 0, null, getString(R.string.error_sign_up_account_already_exists), true, 1, new ConfirmationDialogListener() {

                // proceed opens password recovery with back navigation; cancel does nothing and
                // leaves the filled form in place.
                @Override
                public void proceed() {
                    Bundle args = new Bundle();
                    args.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                    args.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                    ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_RECOVER_PASSWORD, args, true);
                }
                @Override
                public void cancel() {}
            });

        } else {
            //Any other error is shown to the user
            message = (!response.getMessage().isEmpty()? response.getMessage() : getString(R.string.error_request_failed));
            DialogHelper.showErrorMessage(getActivity(), null, message);
        }
    }
}
