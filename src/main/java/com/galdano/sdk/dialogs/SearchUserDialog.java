/*
 * Lets the user type a username, search for it through CommunityManager, and tap the found
 * nickname to open that user's profile. Both the keyboard Done action and the accept button go
 * through performSearch. It checks the name with DataHelper, disables input and shows the spinner
 * while the request runs, then shows either the result link or the error text. Typing again clears
 * any error, message or result, so old output is not shown next to edited text. The view fields
 * are set in onCreateView, and the helper methods assume they exist.
 */
package com.galdano.sdk.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdano.sdk.R;
import com.galdano.sdk.helpers.DataHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.OnSingleClickListener;
import com.galdano.sdk.interfaces.SearchListener;
import com.galdano.sdk.managers.CommunityManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.managers.ScreenManager.ScreenItem;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.utils.CLog;

public class SearchUserDialog extends DialogFragment {

    EditText searchBox;

    private Button acceptAction;
    private Button cancelAction;

    private ProgressBar loader;

    /**
     * Wraps linkToProfile and is visible only while a found user is displayed.
     */
    LinearLayout result;
    TextView linkToProfile;
    TextView extraMessage;

    public static SearchUserDialog newInstance() {
        SearchUserDialog dialog = new SearchUserDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View root = inflater.inflate(R.layout.dialog_search_user, container, false);

        // Search Box
        searchBox = (EditText) root.findViewById(R.id.searchBox);
        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the validation error. The message and the result are each hidden
                // only if they are currently visible.
                searchBox.setError(null);

                if (extraMessage.getVisibility() == View.VISIBLE) {
                    showExtraMessage(null);
                }

                if (result.getVisibility() == View.VISIBLE) {
                    showLink(null);
                }
            }
        });

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The mask keeps only the action bits of actionId, so extra flags do not hide a
                // Done. Returning false leaves the event unconsumed, so the editor still runs its
                // default handling.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                    performSearch();
                }
                return false;
            }
        });

        // Elements
        result = (LinearLayout) root.findViewById(R.id.result);
        linkToProfile = (TextView) root.findViewById(R.id.linkToProfile);
        extraMessage = (TextView) root.findViewById(R.id.extraMessage);
        loader = (ProgressBar) root.findViewById(R.id.loader);

        cancelAction = (Button) root.findViewById(R.id.cancelAction);
        acceptAction = (Button) root.findViewById(R.id.acceptAction);

        // Cancel
        cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The keyboard is hidden before dismissing so it does not stay open over the
                // screen underneath.
                Helpers.hideKeyboard(getActivity().getApplicationContext(), searchBox);
                dismiss();
            }
        });

        // Accept
        acceptAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                performSearch();
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Params
        android.view.ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

    // Search
    final void performSearch() {
        // The same trimmed text is validated and then sent, so surrounding spaces never reach the
        // search.
        if (DataHelper.validateUsername(searchBox.getText().toString().trim())) {
            searchBox.setError(null);

            showExtraMessage(null);
            // The fields stay disabled until a callback calls loading(false), so a second search
            // cannot start while one is running.
            loading(true);
            CommunityManager.getInstance().searchUser(searchBox.getText().toString().trim(), new SearchListener() {
                @Override
                public void onSuccess(UserPrivate user) {
                    CLog.i("Axeso5", "Friend invited successfully");

                    // The reply can arrive after the dialog was dismissed, so views are updated
                    // only while it is still showing.
                    if (getDialog() != null && getDialog().isShowing()) {
                        loading(false);
                        showExtraMessage(null);
                        showLink(user);
                    }
                }

                @Override
                public void onError(String error) {
                    CLog.e("Axeso5", error);

                    if (getDialog() != null && getDialog().isShowing()) {
                        loading(false);
                        // The listener's error string is shown as is, and any earlier result is
                        // hidden.
                        showExtraMessage(error);
                        showLink(null);
                    }
                }
            });
        } else {
            // Invalid names never reach CommunityManager; the field shows the validation message
            // instead.
            searchBox.setError(getString(R.string.profile_dialog_search_user_validation_fail));
        }
    }

    /**
     * Shows or hides the spinner and sets the search box and both buttons to the opposite enabled
     * state.
     */
    final void loading(boolean value) {
        loader.setVisibility(value ? View.VISIBLE : View.GONE);

        enableFields(!value);
    }

    /**
     * Passing null hides the message. In either case the spinner is hidden.
     */
    final void showExtraMessage(String value) {
        loader.setVisibility(View.GONE);

        if (value != null) {
            extraMessage.setText(value);
            extraMessage.setVisibility(View.VISIBLE);
        } else {
            extraMessage.setVisibility(View.GONE);
        }

    }

    /**
     * Passing null hides the result block. A user fills the link with the nickname underlined and
     * points its click at that profile.
     */
    final void showLink(final UserPrivate up) {
        loader.setVisibility(View.GONE);

        if (up != null) {
            linkToProfile.setText(Html.fromHtml("<u>" + up.getGaldanoNickname() + "</u>"));
            // The listener is rebound on each result and captures that user, so the link always
            // opens the latest user found.
            linkToProfile.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {

                    // Go to profile
                    Bundle arguments = new Bundle();
                    // The profile screen gets the user as a Parcelable plus toolbar and
                    // back-navigation flags, under these string keys.
                    arguments.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                    arguments.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                    arguments.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                    arguments.putParcelable("com.galdano.sdk.ARG_USER", up);
                    ScreenManager.loadFragment(getActivity(), ScreenItem.SCREEN_PROFILE, arguments, true);

                    // Hide
                    Helpers.hideKeyboard(getActivity().getApplicationContext(), linkToProfile);
                    // Both calls above use getActivity, so they run before dismiss removes the
                    // dialog.
                    dismiss();
                }
            });
            result.setVisibility(View.VISIBLE);
        } else {
            result.setVisibility(View.GONE);
        }
    }

    /**
     * Cancel is disabled along with the input, so that button cannot close the dialog mid-search.
     */
    private void enableFields(boolean value) {
        searchBox.setEnabled(value);

        acceptAction.setEnabled(value);
        cancelAction.setEnabled(value);
    }

}
