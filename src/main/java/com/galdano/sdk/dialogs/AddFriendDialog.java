/*
 * Shows a full-width, untitled dialog where the user types a name, which the arguments bundle can
 * prefill, and sends it as a friend request. Accept runs sendRequest, which trims and validates
 * the name and then passes it to the community manager with a listener. loading locks the inputs
 * until a callback arrives. On success the dialog shows a toast, hides the keyboard and dismisses
 * itself; on error it unlocks the inputs and shows the message below the field.
 */
package com.galdano.sdk.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdano.sdk.R;
import com.galdano.sdk.helpers.DataHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.FriendListener;
import com.galdano.sdk.managers.CommunityManager;
import com.galdano.sdk.utils.CLog;

/**
 * Sends a friend request to the user name typed in, which ARG_USER can prefill.
 */
public class AddFriendDialog extends DialogFragment {

    /**
     * Views are bound in onCreateView, so sendRequest and loading rely on it having run first.
     */
    EditText friendId;
    private Button acceptAction;
    private Button cancelAction;
    private ProgressBar loader;
    TextView extraMessage;

    /**
     * Null args leave the fragment without arguments, which onCreateView checks before it reads
     * ARG_USER.
     */
    public static AddFriendDialog newInstance(Bundle args) {
        AddFriendDialog dialog = new AddFriendDialog();
        if (args != null) {
            dialog.setArguments(args);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content view is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View root = inflater.inflate(R.layout.dialog_add_friend, container, false);

        friendId = (EditText) root.findViewById(R.id.friendId);
        loader = (ProgressBar) root.findViewById(R.id.loader);
        extraMessage = (TextView) root.findViewById(R.id.extraMessage);
        cancelAction = (Button) root.findViewById(R.id.cancelAction);
        acceptAction = (Button) root.findViewById(R.id.acceptAction);

        // The name is prefilled only when the bundle exists and holds a non-null ARG_USER string;
        // otherwise the field stays empty.
        if (getArguments() != null && getArguments().getString("com.galdano.sdk.ARG_USER") != null) {
            friendId.setText(getArguments().getString("com.galdano.sdk.ARG_USER"));
        }

        cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismissing so it does not stay open over the
                // activity.
                Helpers.hideKeyboard(getActivity().getApplicationContext(), friendId);
                dismiss();
            }
        });

        acceptAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so the width is reapplied each time: the dialog spans the
        // screen and its height follows the content.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // getAttributes returns WindowManager.LayoutParams, so this cast holds.
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

    final void sendRequest() {
        // Trimming means " bob " is checked and sent as "bob"; if the check fails, the field shows
        // an error and no request is made.
        final String name = friendId.getText().toString().trim();
        if (!DataHelper.validateUsername(name)) {
            friendId.setError(getString(R.string.profile_dialog_add_friend_validation_fail));
            return;
        }
        // The field error and any earlier server message are cleared before a new attempt.
        friendId.setError(null);
        extraMessage.setVisibility(View.GONE);
        loading(true);
        CommunityManager.getInstance().sendFriendRequest(name, new FriendListener() {
            @Override
            public void onSuccess() {
                CLog.i("Axeso5", "Friend request sent");
                // The callback only touches the views when the dialog is still showing, so a reply
                // that arrives after it was dismissed changes nothing.
                if (getDialog() != null && getDialog().isShowing()) {
                    Toast.makeText(getActivity(), getString(R.string.profile_dialog_add_friend_success), Toast.LENGTH_SHORT).show();
                    Helpers.hideKeyboard(getActivity().getApplicationContext(), friendId);
                    dismiss();
                }
            }

            @Override
            public void onError(String message) {
                CLog.e("Axeso5", message);
                if (getDialog() != null && getDialog().isShowing()) {
                    // The inputs are unlocked so the user can edit the name and retry after
                    // reading the error.
                    loading(false);
                    extraMessage.setText(message);
                    extraMessage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * True shows the spinner and disables the inputs while the request is pending.
     */
    final void loading(boolean value) {
        // Disabling both buttons while loading stops a second request from being sent before the
        // first one answers.
        loader.setVisibility(value ? View.VISIBLE : View.GONE);
        friendId.setEnabled(!value);
        acceptAction.setEnabled(!value);
        cancelAction.setEnabled(!value);
    }
}
