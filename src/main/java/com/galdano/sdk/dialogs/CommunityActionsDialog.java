/*
 * Shows a dialog with no title and three buttons: download, rate and share. Each button only
 * closes the dialog, and the rate button is hidden. newInstance attaches the arguments only when
 * they are non-null. On resume, the window wraps its content in landscape and fills the screen
 * width in portrait, and its height always wraps the content.
 */
package com.galdano.sdk.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galdano.sdk.R;
import com.galdano.sdk.helpers.Helpers;

public class CommunityActionsDialog extends DialogFragment {

    public static CommunityActionsDialog newInstance(Bundle args) {
        CommunityActionsDialog dialog = new CommunityActionsDialog();
        if (args != null) {
            dialog.setArguments(args);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why this comes first in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View root = inflater.inflate(R.layout.dialog_community_actions, container, false);

        Button downloadAction = (Button) root.findViewById(R.id.downloadAction);
        downloadAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        Button rateAction = (Button) root.findViewById(R.id.rateAction);
        rateAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // The rate button keeps its listener but is removed from the layout and takes no space.
        rateAction.setVisibility(View.GONE);

        Button shareAction = (Button) root.findViewById(R.id.shareAction);
        shareAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Params
        android.view.ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        // The size is set in onResume, once the dialog window exists and has its default
        // attributes. The width is chosen by orientation: content width in landscape, full width
        // otherwise.
        params.width = Helpers.isLandscape(getActivity().getApplicationContext()) ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        // getAttributes returns a WindowManager.LayoutParams, so this cast back succeeds, and
        // setting it applies the new size.
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams)params);
    }
}
