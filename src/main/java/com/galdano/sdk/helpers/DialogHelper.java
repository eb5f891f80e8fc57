/*
 * Shows styled modal alert dialogs on an Activity: info, warning and error messages with one OK
 * button, and Yes/No or Yes-only confirmations that report the choice to a listener. Every public
 * entry point ends in a builder that sets a custom view from buildMessageView, which inflates one
 * layout and tints its header, separator and body from the style constant through the three colour
 * helpers. Overloads fill in defaults: icon 0 means no icon, and the plain message overloads are
 * cancellable. A null activity or message makes each builder return without showing anything.
 */
package com.galdano.sdk.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdano.sdk.R;
import com.galdano.sdk.interfaces.ConfirmationDialogListener;
import com.galdano.sdk.interfaces.ProceedDialogListener;

public class DialogHelper {

    /**
     * Style codes read only by the colour helpers; any other int is drawn with the info colours.
     */
    public static final int DIALOG_STYLE_ERROR = 0;
    public static final int DIALOG_STYLE_WARNING = 1;
    public static final int DIALOG_STYLE_INFO = 2;

    public static void showInfoMessage(Activity activity, @Nullable String title, String message, boolean isCancellable) {
        showMessage(activity, 0, title, message, isCancellable, DIALOG_STYLE_INFO);
    }

    public static void showInfoMessage(Activity activity, @Nullable String title, String message) {
        showMessage(activity, 0, title, message, true, DIALOG_STYLE_INFO);
    }

    public static void showInfoMessage(Activity activity, int iconRes, @Nullable String title, String message) {
        showMessage(activity, iconRes, title, message, true, DIALOG_STYLE_INFO);
    }

    public static void showWarningMessage(Activity activity, @Nullable String title, String message) {
        showMessage(activity, 0, title, message, true, DIALOG_STYLE_WARNING);
    }

    public static void showWarningMessage(Activity activity, int iconRes, @Nullable String title, String message) {
        showMessage(activity, iconRes, title, message, true, DIALOG_STYLE_WARNING);
    }

    public static void showErrorMessage(Activity activity, @Nullable String title, String message) {
        showMessage(activity, 0, title, message, true, DIALOG_STYLE_ERROR);
    }

    public static void showErrorMessage(Activity activity, int iconRes, @Nullable String title, String message) {
        showMessage(activity, iconRes, title, message, true, DIALOG_STYLE_ERROR);
    }

    /**
     * Shared builder for the message overloads; the OK handler is empty because an AlertDialog
     * closes itself when a button is pressed.
     */
    private static void showMessage(Activity activity, int iconRes, @Nullable String title, @NonNull String message, boolean isCancellable, int style) {

        if (activity == null) return;

        // Checked despite @NonNull, so a null message shows nothing instead of failing.
        if (message == null) return;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(buildMessageView(activity, title, iconRes, message, style));
        dialogBuilder.setPositiveButton(R.string.generic_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

        dialogBuilder.setCancelable(isCancellable);
        dialogBuilder.create().show();
    }

    /**
     * Same as the private builder, but OK calls listener.proceed(); setCancelable is not called,
     * so the builder's default applies, and closing the dialog by back press calls no listener
     * method.
     */
    public static void showMessage(Activity activity, int iconRes, @Nullable String title, @NonNull String message, int style, final ConfirmationDialogListener listener) {

        if (activity == null) return;

        if (message == null) return;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(buildMessageView(activity, title, iconRes, message, style));
        dialogBuilder.setPositiveButton(R.string.generic_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (listener != null) {
                            listener.proceed();
                        }
                    }
                });

        dialogBuilder.create().show();
    }

    public static void showConfirmationDialog(Activity activity, @NonNull String message, boolean isCancellable, int style, ConfirmationDialogListener listener) {
        showConfirmationDialog(activity, 0, null, message, isCancellable, style, listener);
    }

    /**
     * Yes calls proceed() and No calls cancel(); when isCancellable is true, a back press or
     * outside tap closes the dialog with neither called, so callers cannot count on one of them
     * always firing.
     */
    public static void showConfirmationDialog(Activity activity, int iconRes, @Nullable String title, @NonNull String message, boolean isCancellable, int style, final ConfirmationDialogListener listener) {

        if (activity == null) return;

        if (message == null) return;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(buildMessageView(activity, title, iconRes, message, style));

        dialogBuilder.setPositiveButton(R.string.generic_yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (listener != null) {
                            listener.proceed();
                        }
                    }
                })
                .setNegativeButton(R.string.generic_no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (listener != null) {
                                    listener.cancel();
                                }
                            }
                        });

        dialogBuilder.setCancelable(isCancellable);
        dialogBuilder.create().show();
    }

    public static void showConfirmationDialog(Activity activity, @NonNull String message, boolean isCancellable, int style, ProceedDialogListener listener) {
        showConfirmationDialog(activity, 0, null, message, isCancellable, style, listener);
    }

    /**
     * Yes-only variant: the single Yes button calls proceed(); with isCancellable false, pressing
     * Yes is the only way to close the dialog.
     */
    public static void showConfirmationDialog(Activity activity, int iconRes, @Nullable String title, @NonNull String message, boolean isCancellable, int style, final ProceedDialogListener listener) {

        if (activity == null) return;

        if (message == null) return;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(buildMessageView(activity, title, iconRes, message, style));

        dialogBuilder.setPositiveButton(R.string.generic_yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (listener != null) {
                            listener.proceed();
                        }
                    }
                });

        dialogBuilder.setCancelable(isCancellable);
        dialogBuilder.create().show();
    }

    /**
     * Inflated with a null parent because the AlertDialog hosts the view; the layout must hold
     * header, separator, body, icon and title ids, with body and title as TextViews and icon as an
     * ImageView.
     */
    private static View buildMessageView(Activity activity, String title, int iconRes, String message, int style) {

        LayoutInflater inflater = activity.getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.dialog_info, null);

        // Each part's colour is resolved separately from the style code through the application
        // context's resources.
        dialogLayout.findViewById(R.id.header).setBackgroundColor(getHeaderColor(activity.getApplicationContext(), style));
        dialogLayout.findViewById(R.id.separator).setBackgroundColor(getSeparatorColor(activity.getApplicationContext(), style));
        dialogLayout.findViewById(R.id.body).setBackgroundColor(getBodyColor(activity.getApplicationContext(), style));

        // A null or empty title hides the whole header, icon included, so an icon without a title
        // never shows; the separator stays visible either way.
        if (title != null && !title.isEmpty()) {
            // iconRes 0 hides the icon view with GONE, so it takes no space beside the title.
            if (iconRes != 0) {
                ((ImageView) dialogLayout.findViewById(R.id.icon)).setImageDrawable(activity.getResources().getDrawable(iconRes));
            } else {
                dialogLayout.findViewById(R.id.icon).setVisibility(View.GONE);
            }

            ((TextView) dialogLayout.findViewById(R.id.title)).setText(Html.fromHtml(title));
        } else {
            dialogLayout.findViewById(R.id.header).setVisibility(View.GONE);
        }

        ((TextView) dialogLayout.findViewById(R.id.body)).setText(Html.fromHtml(message));

        return dialogLayout;
    }

    /**
     * WARNING and ERROR get their own colours; every other value, such as INFO or 5, falls to the
     * info colour, and the two helpers below follow the same rule.
     */
    private static int getHeaderColor(Context context, int style) {
        return style == DIALOG_STYLE_WARNING ? context.getResources().getColor(R.color.dialog_warning_header) :
                (style == DIALOG_STYLE_ERROR ? context.getResources().getColor(R.color.dialog_error_header) :
                        context.getResources().getColor(R.color.dialog_info_header));
    }

    private static int getSeparatorColor(Context context, int style) {
        return style == DIALOG_STYLE_WARNING ? context.getResources().getColor(R.color.dialog_warning_separator) :
                (style == DIALOG_STYLE_ERROR ? context.getResources().getColor(R.color.dialog_error_separator) :
                        context.getResources().getColor(R.color.dialog_info_separator));
    }

    private static int getBodyColor(Context context, int style) {
        return style == DIALOG_STYLE_WARNING ? context.getResources().getColor(R.color.dialog_warning_body) :
                (style == DIALOG_STYLE_ERROR ? context.getResources().getColor(R.color.dialog_error_body) :
                        context.getResources().getColor(R.color.dialog_info_body));
    }
}
