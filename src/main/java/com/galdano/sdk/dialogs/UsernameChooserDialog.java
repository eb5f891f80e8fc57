/*
 * Shows a modal dialog where the user types or picks a username, checks it locally and then
 * against the server, and passes the accepted name to a listener. showDialog inflates the layout,
 * stores the views in fields and wires the listeners. Every other method reads those fields, so
 * showDialog must run first. Typing marks the name as unchecked. Pressing Done or the positive
 * button runs performValidation, which applies the local rule, waits briefly, then calls the
 * server on a worker thread and applies the reply on the UI thread. A successful reply clicks the
 * positive button again, and this time it reports the name and closes the dialog.
 */
package com.galdano.sdk.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdano.sdk.helpers.DataHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.UsernameChooserListener;
import com.galdano.sdk.managers.ConnectionManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.models.UserNameSuggestion;
import com.galdano.sdk.models.UserRandomSuggestions;
import com.galdano.sdk.models.responses.BaseResponse;

/**
 * Each instance keeps the views and validation flags of the dialog it last showed, so calling
 * showDialog again on the same instance rebinds every field to the new dialog.
 */
public class UsernameChooserDialog {
    /**
     * Create alert dialog with respect to the device api level
     *
     * @param context UI context
     * @return alertdialog builder
     */
    public static AlertDialog.Builder createAlertDialog(Context context) {
        AlertDialog.Builder builder;
        // API 21 and above get the light Material alert theme; older devices use the default theme
        // of the given context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        return builder;
    }


    /**
     * The four validation states understood by setValidatorStatus; any other value is ignored
     * there.
     */
    private final static int STATUS_EMPTY = 0;
    private final static int STATUS_NEEDS_CHECK = 1;
    private final static int STATUS_BEING_CHECKED = 2;
    private final static int STATUS_CHECKED = 3;

    EditText username;
    private ProgressBar loader;
    private LinearLayout tips;
    private TextView customTip;
    private LinearLayout suggestions;
    RadioButton suggestion1;
    RadioButton suggestion2;
    RadioButton suggestion3;
    RadioButton suggestion4;
    Context mContext;
    AppCompatActivity mActivity;
    AlertDialog dialog;
    /**
     * True only after setValidatorStatus(STATUS_CHECKED). The positive button reads it to choose
     * between accepting the name and running validation.
     */
    boolean isUsernameValid;
    /**
     * Set just before the server check starts and cleared on the UI thread when the reply arrives;
     * while set, performValidation does nothing, so at most one check runs at a time.
     */
    private boolean isCheckInProgress;

    /**
     * Display username(galdaNo network id) chooser dialog
     *
     * @param activity UI instance required by the dialog
     * @param suggestionInformation   pass a suggestion to pre-set the username input
     * @param listener optional username selected listener
     */
    public void showDialog(AppCompatActivity activity, final UserNameSuggestion suggestionInformation, final UsernameChooserListener listener) {
        mActivity = activity;
        // The application context is used for strings and for hiding the keyboard; the activity is
        // still needed for the builder, the inflater and runOnUiThread.
        mContext = activity.getApplicationContext();
        AlertDialog.Builder builder = createAlertDialog(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dialogLayout = inflater.inflate(com.galdano.sdk.R.layout.dialog_name_picker, null);
        username = (EditText) dialogLayout.findViewById(com.galdano.sdk.R.id.username);
        loader = (ProgressBar) dialogLayout.findViewById(com.galdano.sdk.R.id.loader);
        tips = (LinearLayout) dialogLayout.findViewById(com.galdano.sdk.R.id.tips);
        customTip = (TextView) dialogLayout.findViewById(com.galdano.sdk.R.id.customTip);
        suggestions = (LinearLayout) dialogLayout.findViewById(com.galdano.sdk.R.id.suggestions);
        suggestion1 = (RadioButton) dialogLayout.findViewById(com.galdano.sdk.R.id.suggestion1);
        suggestion2 = (RadioButton) dialogLayout.findViewById(com.galdano.sdk.R.id.suggestion2);
        suggestion3 = (RadioButton) dialogLayout.findViewById(com.galdano.sdk.R.id.suggestion3);
        suggestion4 = (RadioButton) dialogLayout.findViewById(com.galdano.sdk.R.id.suggestion4);
        //check default suggestion
        if(suggestionInformation!=null && suggestionInformation.getSuggestedId()!=null && !suggestionInformation.getSuggestedId().isEmpty()){
            // The text is set before the TextWatcher is attached, so the preset does not trigger
            // onTextChanged and its NEEDS_CHECK reset.
            username.setText(suggestionInformation.getSuggestedId());
        }
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates the earlier result. A non-empty edit also hides the tip and
                // the suggestion panel, which lets performValidation run again.
                if (s.toString().isEmpty()) {
                    setValidatorStatus(STATUS_EMPTY);
                } else {
                    setValidatorStatus(STATUS_NEEDS_CHECK);
                    showTipsAndSuggestions(null, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //do nothing
            }
        });
        username.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masking with IME_MASK_ACTION compares only the action bits, so extra IME flags
                // do not stop Done from matching. Returning false leaves the default editor
                // handling in place.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                    performValidation();
                }
                return false;
            }
        });
        // A suggestion comes from the server's reply and is accepted without another check.
        // setText fires the watcher, which sets NEEDS_CHECK and hides the panel; the later
        // STATUS_CHECKED call then leaves the name valid. Swapping the two lines would leave it
        // invalid.
        suggestion1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    username.setText(buttonView.getText());
                    setValidatorStatus(STATUS_CHECKED);
                }
            }
        });
        suggestion2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    username.setText(buttonView.getText());
                    setValidatorStatus(STATUS_CHECKED);
                }
            }
        });
        suggestion3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    username.setText(buttonView.getText());
                    setValidatorStatus(STATUS_CHECKED);
                }
            }
        });
        suggestion4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    username.setText(buttonView.getText());
                    setValidatorStatus(STATUS_CHECKED);
                }
            }
        });
        builder.setView(dialogLayout);
        // The listener is null here and replaced in onShow, so the builder's own click handling,
        // which would dismiss the dialog, never runs and an invalid name keeps the dialog open.
        builder.setPositiveButton(com.galdano.sdk.R.string.sign_up_username_picker_ready, null);
        builder.setNegativeButton(com.galdano.sdk.R.string.generic_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The keyboard is hidden before dismissing so it does not stay on screen over the
                // activity.
                Helpers.hideKeyboard(mContext, username);
                dialog.dismiss();
            }
        });
        // Back presses and outside touches do not close the dialog; only the two buttons do.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton returns the button only after the dialog has been created and shown,
                // which is why the handler is attached in onShow.
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The second pass after a successful check arrives here through
                        // performClick with isUsernameValid true. The listener gets the current
                        // text, then the keyboard is hidden and the dialog closes.
                        if (isUsernameValid) {
                            if (listener != null) {
                                listener.onUsernameSelected(username.getText().toString());
                            }
                            Helpers.hideKeyboard(mContext, username);
                            dialog.dismiss();
                        } else {
                            performValidation();
                        }
                    }
                });
            }
        });
        // Must run before the preset status below only in that setValidatorStatus touches views
        // that already exist; the status call itself does not depend on the dialog being visible.
        dialog.show();
        //check default suggestion
        if(suggestionInformation!=null && suggestionInformation.getSuggestedId()!=null && !suggestionInformation.getSuggestedId().isEmpty()){
            //a preset suggestion is treated as already validated
            setValidatorStatus(STATUS_CHECKED);
        }

    }

    /**
     * Perform the validation and server validation
     */
    final void performValidation() {
        //only when no suggestions are shown and no check is pending
        if (suggestions.getVisibility() == View.GONE && !isCheckInProgress) {
            // Runs only while the suggestion panel is hidden and no check is pending. Being
            // offline or failing DataHelper.validateUsername shows a tip and makes no request.
            if (!ConnectionManager.isOnline) {
                showTipsAndSuggestions(mContext.getString(com.galdano.sdk.R.string.error_no_internet_signal), false);
            } else {
                if (!DataHelper.validateUsername(username.getText().toString())) {
                    // The message resource takes two numeric format arguments, filled in here.
                    showTipsAndSuggestions(mContext.getString(com.galdano.sdk.R.string.validation_sign_up_username, 4, 12), false);
                } else {
                    // The loader shows and the name is marked invalid, so a click during the check
                    // starts validation again, which the in-progress flag then blocks.
                    setValidatorStatus(STATUS_BEING_CHECKED);
                    isCheckInProgress = true;
                    // The name is captured now so the reply can be matched against whatever the
                    // field holds when it returns.
                    final String checkedName = username.getText().toString();
                    // The Handler belongs to the calling UI thread and runs the task after 333 ms.
                    // The task starts a plain thread because validateUsernameSync blocks, and the
                    // result goes back through runOnUiThread because views may only change on the
                    // UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //do the validation based on server response
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //validate username required by the user
                                    final BaseResponse response = RequestManager.getInstance(mContext).validateUsernameSync(checkedName, RequestManager.ENDPOINT_VALIDATE_USERNAME);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Cleared before the stale check, so a discarded reply
                                            // still lets the next validation run.
                                            isCheckInProgress = false;
                                            // A reply for an older text is dropped. Example: the
                                            // check for "anna" returns after the user typed
                                            // "annab"; the reply is ignored and the watcher's
                                            // NEEDS_CHECK remains.
                                            if (!checkedName.equals(username.getText().toString())) {
                                                return;
                                            }
                                            if (response != null) {
                                                if (BaseResponse.isOk(response)) {
                                                    setValidatorStatus(STATUS_CHECKED);
                                                    // Enters the positive button handler a second time,
                                                    // now with isUsernameValid true, so the listener is
                                                    // called and the dialog closes.
                                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                                                } else {
                                                    if (response.getStatus() == RequestManager.RESPONSE_ACOUNT_ALREADY_EXISTS) {
                                                        // For an existing account, the response message is
                                                        // parsed by Gson as JSON holding the suggested
                                                        // names.
                                                        UserRandomSuggestions suggestions = new Gson().fromJson(response.getMessage(), UserRandomSuggestions.class);
                                                        if (suggestions != null && suggestions.getSuggested() != null && suggestions.getSuggested().size() > 0) {
                                                            // Populate usernames suggestions
                                                            if (suggestions.getSuggested().size() > 0) {
                                                                // Suggestion n fills slot n, up to four; extra names
                                                                // are ignored and unused slots are hidden. Example:
                                                                // two names fill suggestion1 and suggestion2, and
                                                                // slots 3 and 4 go GONE. Each slot is unchecked
                                                                // first, so picking it again is a real state change
                                                                // and fires its listener.
                                                                suggestion1.setChecked(false);
                                                                suggestion1.setText(suggestions.getSuggested().get(0));
                                                                suggestion1.setVisibility(View.VISIBLE);
                                                            }
                                                            if (suggestions.getSuggested().size() > 1) {
                                                                suggestion2.setChecked(false);
                                                                suggestion2.setText(suggestions.getSuggested().get(1));
                                                                suggestion2.setVisibility(View.VISIBLE);
                                                            } else {
                                                                suggestion2.setVisibility(View.GONE);
                                                            }
                                                            if (suggestions.getSuggested().size() > 2) {
                                                                suggestion3.setChecked(false);
                                                                suggestion3.setText(suggestions.getSuggested().get(2));
                                                                suggestion3.setVisibility(View.VISIBLE);
                                                            } else {
                                                                suggestion3.setVisibility(View.GONE);
                                                            }
                                                            if (suggestions.getSuggested().size() > 3) {
                                                                suggestion4.setChecked(false);
                                                                suggestion4.setText(suggestions.getSuggested().get(3));
                                                                suggestion4.setVisibility(View.VISIBLE);
                                                            } else {
                                                                suggestion4.setVisibility(View.GONE);
                                                            }
                                                            // The visible panel blocks performValidation until
                                                            // the user edits the text or picks a suggestion.
                                                            // NEEDS_CHECK does not change tips or suggestions,
                                                            // so the panel stays.
                                                            showTipsAndSuggestions(null, true);
                                                            setValidatorStatus(STATUS_NEEDS_CHECK);
                                                        } else {
                                                            setValidatorStatus(STATUS_NEEDS_CHECK);
                                                            // Shown when the name is taken but the reply has no
                                                            // usable suggestion list.
                                                            showTipsAndSuggestions(mContext.getString(com.galdano.sdk.R.string.sign_up_username_already_in_use), false);
                                                        }
                                                    } else {
                                                        setValidatorStatus(STATUS_NEEDS_CHECK);
                                                        // Any other non-OK status shows the server's message
                                                        // text as the tip.
                                                        showTipsAndSuggestions(response.getMessage(), false);
                                                    }
                                                }
                                            } else {
                                                setValidatorStatus(STATUS_NEEDS_CHECK);
                                                // A null response is treated as a failed request and
                                                // shows the generic error.
                                                showTipsAndSuggestions(mContext.getString(com.galdano.sdk.R.string.error_request_failed), false);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }, 333);
                }
            }
        }
    }

    /**
     * Set visual status based on validation progress state
     *
     * @param status one of the state provided
     */
    final void setValidatorStatus(int status) {
        // Only STATUS_CHECKED makes the name valid. NEEDS_CHECK is the one state that leaves the
        // tip and suggestions as they are; EMPTY, BEING_CHECKED and CHECKED clear both.
        if (status == STATUS_EMPTY) {
            loader.setVisibility(View.GONE);
            isUsernameValid = false;
            showTipsAndSuggestions(null, false);
        } else if (status == STATUS_NEEDS_CHECK) {
            loader.setVisibility(View.GONE);
            isUsernameValid = false;
        } else if (status == STATUS_BEING_CHECKED) {
            loader.setVisibility(View.VISIBLE);
            isUsernameValid = false;
            showTipsAndSuggestions(null, false);
        } else if (status == STATUS_CHECKED) {
            loader.setVisibility(View.GONE);
            isUsernameValid = true;
            showTipsAndSuggestions(null, false);
        }
    }

    /**
     * @param tip            display custom tip under the username edittext
     * @param showSuggestion enable radio button suggestion
     */
    final void showTipsAndSuggestions(String tip, boolean showSuggestion) {
        // A null tip hides the tip row without clearing its text; the old text stays until the
        // next non-null tip.
        if (tip != null) {
            customTip.setText(tip);
            tips.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.GONE);
        }
        if (showSuggestion) {
            suggestions.setVisibility(View.VISIBLE);
        } else {
            // Hiding the panel also reopens the gate at the start of performValidation.
            suggestions.setVisibility(View.GONE);
        }
    }
}
