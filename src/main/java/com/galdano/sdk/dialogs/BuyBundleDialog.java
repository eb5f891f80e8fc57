/*
 * Shows a purchase dialog for one GaldanoBundle taken from the fragment arguments. It offers
 * payment through Google In-App Billing via IabManager. When AxCash is enabled and the bundle has
 * an AxCash price, it also offers payment from the user's balance and a redeem-code web page.
 * onCreate resets the shared flags and asks RequestManager for the redeem URL, onCreateView wires
 * the buttons, onResume sizes the window, may refresh the balance and offers to resend a backed-up
 * purchase, and onDestroyView cancels requests and drops listeners. Server replies arrive through
 * the two onEventMainThread methods. Most flags are static, so they are shared by every instance
 * and outlive a single opening of the dialog.
 */
package com.galdano.sdk.dialogs;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.galdano.sdk.R;
import com.galdano.sdk.fragments.DrawerMenuFragment;
import com.galdano.sdk.helpers.DataHelper;
import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.ConfirmationDialogListener;
import com.galdano.sdk.interfaces.OnDialogClosedListener;
import com.galdano.sdk.interfaces.OnPurchaseListener;
import com.galdano.sdk.interfaces.OnSingleClickListener;
import com.galdano.sdk.interfaces.ProceedDialogListener;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.GameManager;
import com.galdano.sdk.managers.IabManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.managers.SessionManager;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.models.PurchaseBackup;
import com.galdano.sdk.models.Transaction;
import com.galdano.sdk.models.GaldanoBundle;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.RedeemUrlResponse;
import com.galdano.sdk.models.responses.UserBalanceResponse;
import com.galdano.sdk.utils.CLog;

/**
 * This DialogFragment provides a simple UI for users to purchase bundles.
 * The users can pay either with their Galdano balance or via Google In-App Billing.
 * Logged-in users can also open a page to enter a redeem code.
 */
public class BuyBundleDialog extends DialogFragment {

    /**
     * Static, so shared by every instance. showLoader sets it to the inverse of the loader's
     * visibility, and the dismiss button and back key close the dialog only while it is true.
     */
    static boolean isCancelable;
    /**
     * Guards the payment buttons against a second tap. It is set before any work starts and
     * cleared on the finished purchase paths, when the confirmation is declined, and in
     * unregisterAndCancelRequests.
     */
    static boolean isPaymentOnProgress;
    /**
     * Set by a successful balance reply and reset when the view is destroyed. The balance is
     * therefore fetched once per opening, and fetched again on the next resume if a request
     * failed.
     */
    private static boolean isBalanceUpdated;
    /**
     * Reset in onCreate and set at the start of checkPendingTransactions, so the pending-purchase
     * prompt appears at most once per creation rather than on every resume.
     */
    private static boolean isPendingTransactionChecked;
    /**
     * True only when AxCash is on and the bundle's AxCash price is above zero. It decides whether
     * the balance line, the redeem button and the AxCash box are used.
     */
    private static boolean aXcashEnabled;
    /**
     * Cached across instances. onCreate fetches it only while it is null, and a failed reply sets
     * it back to null.
     */
    static String redeemUrl;
    private Button redeem;

    GaldanoBundle bundle;
    /**
     * The amount the AxCash listener compares the price against: 0 for guests, replaced by the
     * server value when a balance reply arrives.
     */
    long balance;

    private TextView currentBalance;
    private TextView bundlePriceInMoney;
    private Button buyWithGoogle;
    private TextView bundlePriceInAxcash;
    private Button buyWithAxcash;
    private LinearLayout buyWithGoogleBox;
    private LinearLayout buyWithAxcashBox;
    private ProgressBar loader;

    private OnDialogClosedListener onDialogClosedListener;

    OnPurchaseListener onPurchaseListener;


    /**
     * The framework recreates fragments through this no-argument constructor, so data must travel
     * in the arguments set by newInstance.
     */
    public BuyBundleDialog() {
    }

    /**
     * Use this to instantiate a {@link BuyBundleDialog} fragment.
     *
     * @param args The arguments required by this fragment.<br>
     *             The expected arguments are:<br>
     *             com.galdano.sdk.ARG_BUNDLE -> GaldanoBundle
     * @return A new instance of fragment {@link BuyBundleDialog}.
     */
    public static BuyBundleDialog newInstance(Bundle args) {
        BuyBundleDialog fragment = new BuyBundleDialog();
        // With null args no arguments are set, and onCreate then dismisses the dialog at once.
        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            bundle = getArguments().getParcelable("com.galdano.sdk.ARG_BUNDLE");

            // These flags are static, so each new dialog resets them here. Example: with AxCash on
            // but an AxCash price of 0, aXcashEnabled is still false.
            isPaymentOnProgress = false;
            isCancelable = true;
            isPendingTransactionChecked = false;
            aXcashEnabled = GaldanoManager.isAxCashEnabled(getActivity()) && bundle.getAxPrice() > 0;

            // Only the first instance, or one created after a failed reply, asks the server; the
            // answer lands in onEventMainThread(RedeemUrlResponse).
            if (redeemUrl == null) {
                requestRedeemUrl();
            }

            AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Purchase Dialog", "Open", null, 0);

        } else {
            // Without arguments there is no bundle to sell, so the dialog closes itself.
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A window feature must be requested before the content is attached, which is why this
        // comes first in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With outside touches off, the dialog closes only through the dismiss button or the back
        // key, and both are gated by isCancelable.
        getDialog().setCanceledOnTouchOutside(false);

        if (SessionManager.getInstance().isSessionValid()) {
            // Guests get 0, so any AxCash attempt by a guest ends in the guest error branch of the
            // AxCash listener.
            balance = SessionManager.getInstance().getSession().getUser().getBalance();
        } else {
            balance = 0;
        }

        View parentView = inflater.inflate(R.layout.dialog_buy_bundle, container, false);

        TextView title = (TextView) parentView.findViewById(R.id.title);
        title.setText(Html.fromHtml(getString(R.string.bundles_purchase_dialog_title, bundle.getDescription())));

        ImageButton btnDismiss = (ImageButton) parentView.findViewById(R.id.dismiss);
        btnDismiss.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // isCancelable is false while the loader shows, so a tap during a request is
                // ignored instead of closing the dialog.
                if (isCancelable) {
                    BuyBundleDialog.this.dismissAllowingStateLoss();
                }
            }
        });

        loader = (ProgressBar) parentView.findViewById(R.id.loader);

        currentBalance = (TextView) parentView.findViewById(R.id.currentBalance);
        // The balance line is set and shown only when AxCash is available; otherwise it keeps its
        // layout visibility.
        if (aXcashEnabled) {
            currentBalance.setText(Html.fromHtml(getString(R.string.bundles_purchase_dialog_current_balance, balance)));
            currentBalance.setVisibility(View.VISIBLE);
        }

        redeem = (Button) parentView.findViewById(R.id.redeem);
        // The redeem button is wired and shown only for logged-in users with AxCash; guests never
        // get this listener.
        if (aXcashEnabled && SessionManager.getInstance().isSessionValid()) {
            redeem.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!isPaymentOnProgress) {
                        // A null URL means the fetch has not returned or has failed, so the user
                        // sees an error instead of an empty page.
                        if (redeemUrl != null) {
                            AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Purchase Dialog", "PIN checkout", null, 0);

                            // Game play stops before the web view screen loads with the URL, title
                            // and toolbar arguments, and then the dialog closes.
                            GameManager.stopGamePlay(FrameManager.ActiveFrame.GALDANO, DrawerMenuFragment.DrawerAction.CLOSED);

                            Bundle args = new Bundle();
                            args.putString("com.galdano.sdk.ARG_URL", redeemUrl);
                            args.putString("com.galdano.sdk.ARG_PAGE_TITLE", getString(R.string.bundles_purchase_dialog_redeem_code_title));
                            args.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                            ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_WEB_VIEW, args, false);

                            BuyBundleDialog.this.dismissAllowingStateLoss();

                        } else {
                            DialogHelper.showErrorMessage(getActivity(), null, getString(R.string.bundles_purchase_dialog_redeem_code_url_not_found));
                        }
                    }
                }
            });

            redeem.setVisibility(View.VISIBLE);
        }

        buyWithGoogleBox = (LinearLayout) parentView.findViewById(R.id.buyWithGoogleBox);
        buyWithAxcashBox = (LinearLayout) parentView.findViewById(R.id.buyWithAxcashBox);
        // Without AxCash, the AxCash box is removed and the Google box's layout weight is set to
        // 2.
        if (!aXcashEnabled) {
            LinearLayout.LayoutParams buyWithGoogleBoxLayoutParams = (LinearLayout.LayoutParams) buyWithGoogleBox.getLayoutParams();
            buyWithGoogleBoxLayoutParams.weight = 2;
            buyWithAxcashBox.setVisibility(View.GONE);
        }

        // Shared by the price text and the Google button, so both start the same flow.
        OnSingleClickListener buyWithGooleListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The flag is checked and set together on the main thread, so later taps are
                // ignored until a callback clears it.
                if (!isPaymentOnProgress) {
                    isPaymentOnProgress = true;

                    // Disables every purchase field and blocks dismissal. Locking the orientation
                    // keeps the activity from rotating while billing runs.
                    showLoader(true, true);
                    lockScreenOrientation(true);

                    IabManager.getInstance().purchaseItemUsingIab(getActivity(), bundle, new OnPurchaseListener() {
                        @Override
                        public void onSuccess(GaldanoBundle bundlePurchased, Transaction transaction) {
                            if (onPurchaseListener != null) {
                                onPurchaseListener.onSuccess(bundlePurchased, transaction);
                            }

                            DialogHelper.showInfoMessage(getActivity(), null, getString(R.string.bundles_purchase_dialog_purchase_with_google_play_successful, bundle.getTitle()));
                            showLoader(false, true);
                            lockScreenOrientation(false);

                            isPaymentOnProgress = false;

                            AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Purchase Dialog", "Wallet purchase", bundlePurchased.getTitle(), 0);

                            dismiss();
                        }

                        @Override
                        public void onError(String errorMsg) {
                            if (onPurchaseListener != null) {
                                onPurchaseListener.onError(errorMsg);
                            }

                            showLoader(false, true);
                            lockScreenOrientation(false);

                            isPaymentOnProgress = false;

                            // When a purchase backup exists, the user gets the error-after-payment
                            // message with the backed-up bundle's title, price and currency, and
                            // the dialog closes. Without a backup the dialog stays open for
                            // another try.
                            PurchaseBackup purchaseBackup = PurchaseBackup.getPurchaseBackup(getActivity().getApplicationContext());
                            if (purchaseBackup != null) {
                                DialogHelper.showErrorMessage(getActivity(), null, getString(R.string.bundles_purchase_dialog_error_after_payment, purchaseBackup.getGaldanoBundle().getTitle(), purchaseBackup.getGaldanoBundle().getPrice(), purchaseBackup.getGaldanoBundle().getCurrency()));
                                dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            // A cancelled billing flow only restores the UI; the dialog stays
                            // open.
                            if (onPurchaseListener != null) {
                                onPurchaseListener.onCancel();
                            }

                            showLoader(false, true);
                            lockScreenOrientation(false);

                            isPaymentOnProgress = false;
                        }
                    });

                }

            }
        };

        bundlePriceInMoney = (TextView) parentView.findViewById(R.id.bundlePriceInMoney);
        bundlePriceInMoney.setText(Html.fromHtml(getString(R.string.bundles_purchase_dialog_buy_with_google_play_price, DataHelper.roundFloat(bundle.getPrice()), bundle.getCurrency())));
        bundlePriceInMoney.setOnClickListener(buyWithGooleListener);

        buyWithGoogle = (Button) parentView.findViewById(R.id.buyWithGoogle);
        buyWithGoogle.setOnClickListener(buyWithGooleListener);

        // Shared by the AxCash price text and button.
        OnSingleClickListener buyWithAxcashListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isPaymentOnProgress) {
                    isPaymentOnProgress = true;

                    // Example: with a price of 50, a balance of 80 asks for confirmation. A
                    // balance of 30 clears the flag at once and shows a not-enough-balance or
                    // guest message.
                    if (bundle.getAxPrice() <= balance) {
                        DialogHelper.showConfirmationDialog(getActivity(), 0, null, getString(R.string.bundles_purchase_dialog_buy_with_galdano_confirmation), true, 1, new ConfirmationDialogListener() {
                            @Override
                            public void proceed() {
                                // Only the loader is shown here; the fields stay enabled, but
                                // isPaymentOnProgress still blocks further taps.
                                showLoader(true);
                                lockScreenOrientation(true);

                                IabManager.getInstance().purchaseItemUsingGaldanoBalance(bundle, new OnPurchaseListener() {

                                    @Override
                                    public void onSuccess(GaldanoBundle bundlePurchased, Transaction purchase) {
                                        if (onPurchaseListener != null) {
                                            onPurchaseListener.onSuccess(bundlePurchased, purchase);
                                        }

                                        DialogHelper.showInfoMessage(getActivity(), null, getString(R.string.bundles_purchase_dialog_purchase_with_galdano_successful, bundlePurchased.getTitle()));
                                        showLoader(false, true);
                                        lockScreenOrientation(false);

                                        isPaymentOnProgress = false;

                                        AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Purchase Dialog", "AxCash purchase", bundlePurchased.getTitle(), 0);

                                        dismiss();
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        // The server's error text is shown to the user before the
                                        // external listener hears of the failure.
                                        DialogHelper.showErrorMessage(getActivity(), null, getString(R.string.bundles_purchase_dialog_purchase_with_galdano_failed, errorMsg));

                                        if (onPurchaseListener != null) {
                                            onPurchaseListener.onError(errorMsg);
                                        }

                                        showLoader(false, true);
                                        lockScreenOrientation(false);

                                        isPaymentOnProgress = false;
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Do nothing
                                    }

                                });
                            }

                            @Override
                            public void cancel() {
                                // Declining the confirmation frees the buttons for another
                                // attempt.
                                isPaymentOnProgress = false;
                            }
                        });
                    } else {
                        isPaymentOnProgress = false;

                        // Guests always land here, because their balance is 0 and aXcashEnabled
                        // needs a price above 0.
                        if (SessionManager.getInstance().isSessionValid()) {
                            DialogHelper.showErrorMessage(getActivity(), null, getString(R.string.bundles_purchase_dialog_buy_with_galdano_not_enough_balance));
                        } else {
                            DialogHelper.showErrorMessage(getActivity(), null, getString(R.string.bundles_purchase_dialog_buy_with_galdano_no_for_guests));
                        }
                    }
                }
            }
        };

        bundlePriceInAxcash = (TextView) parentView.findViewById(R.id.bundlePriceInAxcash);
        bundlePriceInAxcash.setText(Html.fromHtml(getString(R.string.bundles_purchase_dialog_buy_with_galdano_price, bundle.getAxPrice())));
        bundlePriceInAxcash.setOnClickListener(buyWithAxcashListener);

        buyWithAxcash = (Button) parentView.findViewById(R.id.buyWithAxcash);
        buyWithAxcash.setOnClickListener(buyWithAxcashListener);

        // Returning true consumes every key event, so the dialog's own back handling never runs.
        // Back closes the dialog only while isCancelable is true.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isCancelable) {
                    BuyBundleDialog.this.dismissAllowingStateLoss();
                }
                return true;
            }
        });

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A dialog window's attributes are WindowManager.LayoutParams, which makes the cast valid.
        // Width wraps content in landscape and fills the screen in portrait, and the size is
        // reapplied on every resume.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = Helpers.isLandscape(getActivity().getApplicationContext()) ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);

        // The balance is fetched only for logged-in users with AxCash, and only until one reply
        // succeeds.
        if (!isBalanceUpdated && aXcashEnabled && SessionManager.getInstance().isSessionValid()) {
            requestUserBalance();
        }

        if (!isPendingTransactionChecked) {
            checkPendingTransactions();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The closed listener runs before unregisterAndCancelRequests nulls it; in the reverse
        // order it would never be notified.
        if (onDialogClosedListener != null) {
            onDialogClosedListener.onClosed();
        }

        unregisterAndCancelRequests();

        AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Purchase Dialog", "Close", null, 0);
    }

    /**
     * Example: showLoader(true, true) disables the five purchase fields, shows the loader and
     * blocks dismissal, and showLoader(false, true) undoes all three.
     */
    final void showLoader(boolean show, boolean enableDisableFields) {
        if (enableDisableFields) {
            enableFields(!show);
        }

        showLoader(show);
    }

    final void showLoader(boolean show) {
        // Dismissal is tied to the loader: while it is visible, the dismiss button and back key do
        // nothing.
        isCancelable = !show;
        // INVISIBLE keeps the loader's space in the layout, so hiding it does not shift the other
        // views.
        loader.setVisibility(!show ? View.INVISIBLE : View.VISIBLE);
    }

    private void enableFields(boolean enabled) {
        // Redeem is toggled too, even when it was never wired or shown.
        redeem.setEnabled(enabled);
        bundlePriceInMoney.setEnabled(enabled);
        buyWithGoogle.setEnabled(enabled);
        bundlePriceInAxcash.setEnabled(enabled);
        buyWithAxcash.setEnabled(enabled);
    }

    // Requests the redeem URL from the server
    public void requestRedeemUrl() {
        // This fragment is passed along with the request, and the reply is handled in
        // onEventMainThread(RedeemUrlResponse).
        RequestManager.getInstance(getActivity().getApplicationContext()).getRedeemUrl(RequestManager.ENDPOINT_GET_REDEEM_URL, this);
    }

    // Requests the latest user balance from the server
    public void requestUserBalance() {
        // The loader shown here is hidden by onEventMainThread(UserBalanceResponse) on both
        // success and failure, and it blocks dismissal until then.
        showLoader(true);
        RequestManager.getInstance(getActivity().getApplicationContext()).getUserBalance(RequestManager.ENDPOINT_USER_BALANCE, this);
    }

    // Unregisters from the event bus and cancels all pending requests
    public void unregisterAndCancelRequests() {
        // Stops events reaching this fragment, then cancels the redeem URL, balance and both
        // purchase requests by their endpoint keys.
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GET_REDEEM_URL);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_USER_BALANCE);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_PURCHASE_BUNDLE_WITH_AXC);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_PURCHASE_BUNDLE_WITH_GOOGLE_PLAY);

        // Resetting these static flags lets the next dialog fetch the balance again and accept
        // payment taps.
        isBalanceUpdated = false;
        isPaymentOnProgress = false;

        this.onPurchaseListener = null;
        this.onDialogClosedListener = null;
    }

    /**
     * Locks to the current orientation, and other orientation values leave the request unchanged.
     * Unlocking always sets full sensor rather than restoring an earlier requested orientation.
     */
    final void lockScreenOrientation(boolean lock) {
        if (lock) {
            int currentOrientation = getActivity().getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    private void checkPendingTransactions() {
        // Set before the lookup, so even when no backup exists the check is not repeated on later
        // resumes.
        isPendingTransactionChecked = true;

        final PurchaseBackup pendingPurchase = PurchaseBackup.getPurchaseBackup(getActivity().getApplicationContext());
        if (pendingPurchase != null) {
            // The prompt names the backed-up bundle's title, price and currency; only the proceed
            // choice starts any work.
            DialogHelper.showConfirmationDialog(getActivity(), getString(R.string.bundles_purchase_dialog_error_pending_transaction_found, pendingPurchase.getGaldanoBundle().getTitle(), pendingPurchase.getGaldanoBundle().getPrice(), pendingPurchase.getGaldanoBundle().getCurrency()), false, 1, new ProceedDialogListener() {
                @Override
                public void proceed() {
                    showLoader(true, true);
                    lockScreenOrientation(true);

                    // The result is only shown to the user and the UI is restored. The purchase
                    // listener is not told, and the dialog stays open.
                    IabManager.getInstance().sendPendingTransaction(pendingPurchase, new OnPurchaseListener() {
                        @Override
                        public void onSuccess(GaldanoBundle bundlePurchased, Transaction boughtCredits) {
                            DialogHelper.showInfoMessage(getActivity(), null, getString(R.string.bundles_purchase_dialog_error_pending_transaction_successful, bundlePurchased.getTitle(), bundlePurchased.getPrice(), bundlePurchased.getCurrency()));

                            showLoader(false, true);
                            lockScreenOrientation(false);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            DialogHelper.showErrorMessage(getActivity(), null, errorMsg);

                            showLoader(false, true);
                            lockScreenOrientation(false);
                        }

                        @Override
                        public void onCancel() {
                            // Do nothing
                        }
                    });
                }
            });
        }
    }

    /**
     * Attaches a listener to get purchase status updates.
     *
     * @param onPurchaseListener Listener for all purchase-related events
     */
    public void addPurchaseListener(OnPurchaseListener onPurchaseListener) {
        // Holds a single listener, so a second call replaces the first;
        // unregisterAndCancelRequests clears it when the view is destroyed.
        this.onPurchaseListener = onPurchaseListener;
    }

    /**
     * Attaches a listener to get notified when this dialog has been closed.
     *
     * @param onDialogClosedListener Listener for all purchase dialog status
     */
    public void addOnClosedListener(OnDialogClosedListener onDialogClosedListener) {
        this.onDialogClosedListener = onDialogClosedListener;
    }

    /**
     * Named by greenrobot EventBus convention, so the balance reply is delivered on the main
     * thread.
     */
    public void onEventMainThread(UserBalanceResponse response) {
        CLog.i("BundleSdk", "onEvent callback received: UserBalanceResponse");

        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("BundleSdk", "The new user balance is: " + response.getMessage());

            // The message must be a decimal number, or Long.valueOf throws NumberFormatException.
            // Example: "120" gives a balance of 120, which is stored in SessionManager and shown.
            this.balance = Long.valueOf(response.getMessage());

            SessionManager.setUserBalance(balance);
            currentBalance.setText(Html.fromHtml(getString(R.string.bundles_purchase_dialog_current_balance, balance)));
            isBalanceUpdated = true;

        } else {
            // A null response gives an empty detail in the error message.
            DialogHelper.showErrorMessage(getActivity(), null, getString(R.string.bundles_purchase_dialog_error_fetching_user_balance, response != null ? response.getMessage() : ""));
        }

        // Hides the loader shown by requestUserBalance on both branches, which lets the dialog be
        // dismissed again.
        showLoader(false);
    }

    public void onEventMainThread(RedeemUrlResponse response) {
        CLog.i("BundleSdk", "onEvent callback received: RedeemUrlResponse");

        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("BundleSdk", "Redeem URL: " + response.getMessage());

            // For logged-in users, the nickname is appended as a loginId parameter joined with
            // '&'; guests get the URL unchanged. The cached value keeps whichever form was built
            // when the reply arrived.
            if (SessionManager.getInstance().isSessionValid()) {
                redeemUrl = response.getMessage() + "&loginId=" + SessionManager.getInstance().getSession().getUser().getGaldanoNickname();
            } else {
                redeemUrl = response.getMessage();
            }

        } else {
            // A failed reply clears the cache, so the next onCreate asks again and the redeem
            // button shows the not-found error meanwhile.
            redeemUrl = null;
        }
    }

}
