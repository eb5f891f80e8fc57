/*
 * Loads the bundle catalogue from the server, fills in each bundle's store title, description,
 * price and currency from Google Play, and buys a bundle either through the Play billing service
 * or with the account balance. Server replies arrive in the onEventMainThread overloads, which
 * EventBus calls on the main thread. Each handler answers the listener stored by the call that
 * started the request. The fields galdanoBundle, iabBundle and the listener fields are therefore
 * shared state that a flow must set before its reply comes back. A Google Play purchase runs in
 * this order: list owned items, buy if the product is not owned, consume, save a PurchaseBackup,
 * then send the transaction to the server. The three static AsyncTasks run the billing-service
 * calls off the main thread and report back in onPostExecute.
 */
package com.galdano.sdk.managers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;

import de.greenrobot.event.EventBus;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdano.sdk.R;
import com.galdano.sdk.helpers.EncryptionHelper;
import com.galdano.sdk.interfaces.BundleLoaderListener;
import com.galdano.sdk.interfaces.IabConsumeItemListener;
import com.galdano.sdk.interfaces.IabPurchaseItemListener;
import com.galdano.sdk.interfaces.IabPurchasedItemsListener;
import com.galdano.sdk.interfaces.OnPurchaseListener;
import com.galdano.sdk.interfaces.GaldanoBundleListener;
import com.galdano.sdk.models.IabBundle;
import com.galdano.sdk.models.PurchaseBackup;
import com.galdano.sdk.models.SkuBundle;
import com.galdano.sdk.models.Transaction;
import com.galdano.sdk.models.GaldanoBundle;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.PendingGooglePlayTransactionResponse;
import com.galdano.sdk.models.responses.PurchasedBundleWithAxcResponse;
import com.galdano.sdk.models.responses.PurchasedBundleWithGooglePlayResponse;
import com.galdano.sdk.models.responses.GaldanoBundlesResponse;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.PrefsUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 这个类相当于 Google Play 的侦听器，创建为 Singleton。
 * <p>
 * 此管理器能够获取先前购买的项目并消耗它们，购买新项目，并向 Galdano 服务器发送购买捆绑包的请求。
 * </p>
 */
public class IabManager {

    /**
     * Passed as the product-type argument to the billing calls; GetPurchasedItems writes the same
     * "inapp" literal directly instead of reading this field.
     */
    public final String GOOGLE_PRODUCT_TYPE_ITEM = "inapp";/*【这是直购】*/
    public final String GOOGLE_PRODUCT_TYPE_SUBSCRIPTION = "subs";/*【这是订阅】*/

    /*【listener】*/
    public OnPurchaseListener pendingTransactionListener;
    /**
     * Holds a value only while a bundle-list request is pending; unregisterAndCancelRequests
     * clears it, after which later bundle replies are logged but reported to nobody.
     */
    GaldanoBundleListener galdanoBundleListener;
    /**
     * Receives the outcome of the whole Google Play flow, from the owned-item lookup to server
     * confirmation; every step checks it for null before reporting.
     */
    public OnPurchaseListener googlePurchaseItemListener;
    /**
     * Reset to null at the end of each balance-purchase reply, so a listener gets one answer per
     * purchase.
     */
    public OnPurchaseListener axBalancePurchaseItemListener;

    /*【Iab connection】*/
    public ServiceConnection mServiceConn;
    /**
     * Never assigned within this class, so it must be set before any purchase or bundle lookup; a
     * null service makes the billing calls throw, and the surrounding catch blocks turn that into
     * an error callback.
     */
    public IInAppBillingService mService;
    /**
     * The context given to the first createInstance call; it is kept for the singleton's lifetime
     * and used for strings, the package name, preferences and RequestManager.
     */
    Context mContext;
    /**
     * Replaced on every performPurchaseUsingIab call and not invoked within this class; its
     * onSuccess continues with performConsume, while onError and onCancel forward to
     * googlePurchaseItemListener.
     */
    public IabPurchaseItemListener iabPurchaseItemListener;

    /*【其他变量声明】*/
    public GaldanoBundle galdanoBundle;
    /**
     * Owned-purchase record for the current product, set in purchaseItemUsingIab when the product
     * is found among owned items; performConsume reads its purchase token and PurchaseBackup
     * stores it.
     */
    public IabBundle iabBundle;
    /**
     * Stays null until createInstance runs, so getInstance returns null before that.
     */
    public static IabManager instance;


    /**
     * 构造方法
     */
    private IabManager(@NonNull Context context) {
        mContext = context;
    }

    /**
     * 允许从不首先提供实例的类创建实例的方法
     */
    public static void createInstance(Context context) {
        // A later call with another context is ignored; the first context stays in use.
        if (instance == null) {
            instance = new IabManager(context);
        }
    }

    /**
     * 用于从其他类获取实例的方法
     */
    public static IabManager getInstance() {
        return instance;
    }


    /*【获取 GaldanoBundle】*/
    public void getGaldanoBundles(@NonNull GaldanoBundleListener listener) {
        // When offline, the listener is not stored and the error is reported synchronously.
        if (ConnectionManager.isOnline) {
            galdanoBundleListener = listener;
            // The reply is handled by onEventMainThread(GaldanoBundlesResponse), which reports to
            // the listener stored on the line above.
            RequestManager.getInstance(mContext).getGaldanoBundles(RequestManager.ENDPOINT_GET_BUNDLES, this);

        } else {
            listener.onError(mContext.getString(R.string.error_no_internet_signal));
        }
    }


    /**
     * 此方法将尝试查找提供的 productId 是否是已经拥有 {@link IabBundle} 列表的一部分。
     */
    public static IabBundle isProductInList(@NonNull String productId, @NonNull List<IabBundle> iabBundles) {
        // A linear scan that returns the first bundle with an equal product id; for ids ["a","b"]
        // and productId "b" it returns the second entry, and it returns null for an empty list or
        // no match.
        for (IabBundle bundle : iabBundles) {
            if (bundle.getProductId().equals(productId)) {
                return bundle;
            }
        }
        return null;
    }


    /**
     * 使用Google Play Store API 获取先前购买的项目。
     * 如果捆绑包列表包含所需的捆绑包，则此方法将消耗它并提交事务。
     * 否则，它将继续购买该捆绑包。
     */
    public void purchaseItemUsingIab(@NonNull final Activity activity, @NonNull final GaldanoBundle galdanoBundle, @NonNull final OnPurchaseListener listener) {
        // Both fields are stored before the asynchronous lookup because every later callback in
        // the flow reads them rather than its parameters.
        this.galdanoBundle = galdanoBundle;
        googlePurchaseItemListener = listener;

        new GetPurchasedItems(mContext, mService, new IabPurchasedItemsListener() {

            @Override
            public void onSuccess(List<IabBundle> iabBundleItems) {
                // A product that is still owned has not been consumed, so it is consumed instead
                // of bought again; with "coins100" owned and requested, performConsume runs and no
                // buy intent is shown.
                iabBundle = isProductInList(galdanoBundle.getProductId(), iabBundleItems);

                if (iabBundle == null) {
                    performPurchaseUsingIab(activity);

                } else {
                    performConsume();
                }
            }

            @Override
            public void onError(String error) {
                // Errors from the owned-item lookup are passed on unchanged.
                if (googlePurchaseItemListener != null) {
                    googlePurchaseItemListener.onError(error);
                }
            }

        }).execute();
    }


    /**
     * 用于购买给定捆绑包的 IAB 调用。
     */
    final void performPurchaseUsingIab(@NonNull Activity activity) {
        try {
            // A new listener is built on each attempt, so only the latest purchase continues the
            // flow.
            iabPurchaseItemListener = new IabPurchaseItemListener() {
                @Override
                public void onSuccess() {
                    performConsume();
                }
                @Override
                public void onError(String error) {
                    if (googlePurchaseItemListener != null) {
                        googlePurchaseItemListener.onError(error);
                    }
                }
                @Override
                public void onCancel() {
                    if (googlePurchaseItemListener != null) {
                        googlePurchaseItemListener.onCancel();
                    }
                }
            };

            // The payload is the encryption of nickname, then product id, then the secret,
            // concatenated in that order.
            String developerPayload = EncryptionHelper.encrypt(SessionManager.getInstance().getSessionUserNickname() +
                    galdanoBundle.getProductId() + EncryptionHelper.getSecret());

            // Called with API version 3, this package, the product id, the one-time product type
            // and the payload; the returned Bundle is read for RESPONSE_CODE and BUY_INTENT.
            Bundle buyIntentBundle = mService.a(3, mContext.getPackageName(), galdanoBundle.getProductId(),
                    GOOGLE_PRODUCT_TYPE_ITEM, developerPayload);

            // Only response code 0 launches the buy intent; any other code returns without calling
            // a listener.
            if (buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // Request code 1001 identifies this purchase in the activity's result callback;
                // the zeros mean no extra intent flags or options.
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(),
                        0, 0, 0);
            }

        } catch (Exception e) {
            // Any exception, including a null service or a missing BUY_INTENT, ends the flow with
            // the generic purchase error.
            CLog.e("Axeso5", e.getMessage());
            if (googlePurchaseItemListener != null) {
                googlePurchaseItemListener.onError(mContext.getString(R.string.error_iab_purchasing_item));
            }
        }
    }


    /**
     * 用于使用给定捆绑包的 IAB 调用。
     */
    final void performConsume() {
        try {
            // Uses the purchase token from iabBundle; an exception raised while building or
            // starting the task is reported as a consume error below.
            new ConsumeItemTask(mContext, mService, iabBundle.getPurchaseToken(), new IabConsumeItemListener() {
                @Override
                public void onSuccess() {
                    if (googlePurchaseItemListener != null) {
                        // The backup is saved before the server call, so a purchase whose server
                        // confirmation fails can be resent later through sendPendingTransaction;
                        // nothing is saved when no listener is set.
                        PurchaseBackup purchaseBackup = new PurchaseBackup(iabBundle, galdanoBundle);
                        PurchaseBackup.savePurchaseBackup(mContext, purchaseBackup);
                        sendTransaction(purchaseBackup);
                    }
                }
                @Override
                public void onError(String error) {
                    if (googlePurchaseItemListener != null) {
                        // The task's own message is replaced with the generic consume error.
                        googlePurchaseItemListener.onError(mContext.getString(R.string.error_iab_consuming_item));
                    }
                }
            }).execute();


        } catch (Exception e) {
            CLog.e("Axeso5", e.getMessage());
            if (googlePurchaseItemListener != null) {
                googlePurchaseItemListener.onError(mContext.getString(R.string.error_iab_consuming_item));
            }
        }
    }


    /**
     * 用于使用 [Galdano] 余额购买捆绑的方法。
     */
    public void purchaseItemUsingGaldanoBalance(GaldanoBundle bundle, OnPurchaseListener listener) {
        // When the balance payment is disabled, nothing is stored and the listener is told at
        // once.
        if (GaldanoManager.isAxCashEnabled(mContext)) {
            galdanoBundle = bundle;
            axBalancePurchaseItemListener = listener;
            // The reply is handled by onEventMainThread(PurchasedBundleWithAxcResponse), which
            // reads the galdanoBundle and listener stored just above.
            RequestManager.getInstance(mContext).purchaseBundleWithAxc(bundle.getProductId(),
                    RequestManager.ENDPOINT_PURCHASE_BUNDLE_WITH_AXC, this);

        } else {
            listener.onError(mContext.getString(R.string.error_axcash_payment_not_available));
        }
    }


    /**
     * 将捆绑包购买数据发送到Xplay服务器的方法。
     */
    public void sendTransaction(PurchaseBackup purchaseBackup) {
        // Sends the same product id, token and order id as sendPendingTransaction; only the tag
        // differs, TAG_PURCHASE_WITH_GOOGLE_PLAY instead of the pending tag.
        RequestManager.getInstance(mContext).purchaseBundleWithGooglePlay(purchaseBackup.getIabBundle().getProductId(),
                purchaseBackup.getIabBundle().getPurchaseToken(), purchaseBackup.getIabBundle().getOrderId(),
                RequestManager.TAG_PURCHASE_WITH_GOOGLE_PLAY, this);
    }


    /**
     * 允许向Xplay服务器重新发送挂起事务的方法。
     */
    public void sendPendingTransaction(PurchaseBackup purchaseBackup, OnPurchaseListener listener) {
        // This listener is used only by the pending-transaction reply handler.
        pendingTransactionListener = listener;

        RequestManager.getInstance(mContext).purchaseBundleWithGooglePlay(purchaseBackup.getIabBundle().getProductId(),
                purchaseBackup.getIabBundle().getPurchaseToken(), purchaseBackup.getIabBundle().getOrderId(),
                RequestManager.TAG_PENDING_PURCHASE_WITH_GOOGLE_PLAY, this);
    }

    /**
     * 取消事件注册并取消获取捆绑包请求的方法。
     */
    public void unregisterAndCancelRequests() {
        // After this call EventBus stops delivering any of the four reply types to this instance,
        // including purchase replies, while only the bundle-list request is cancelled.
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance(mContext).cancelRequest(RequestManager.ENDPOINT_GET_BUNDLES);

        galdanoBundleListener = null;
    }


    /**
     * 返回提供的项目列表是否包含任何订阅（产品类型 2）。
     */
    private boolean hasSubscriptionBundles(ArrayList<GaldanoBundle> galdanoBundles) {
        for (GaldanoBundle galdanoBundle : galdanoBundles) {
            // Product type 2 marks a subscription, which needs a separate store query with the
            // "subs" type.
            if (galdanoBundle.getProductType() == 2) {
                return true;
            }
        }
        return false;
    }


    //region EventBus callbacks

    /**
     * 此方法获取 Galdano 服务器对项目捆绑包请求的详细信息并发送给 Google Play Store API，
     * 以检索每个包的详细信息，例如名称、描述、价格和货币。
     * 该操作完成后，它会通过 {@link GaldanoBundleListener} 提供可用捆绑包的详细信息。
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(GaldanoBundlesResponse response) {
        CLog.i("Axeso5", "onEvent callback received: GaldanoBundlesResponse");

        // Anything that is not OK and well formed, including a null response, goes to the final
        // else branch.
        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Galdano bundles: " + response.getMessage());
            try {
                Type listType = new TypeToken<List<GaldanoBundle>>(){}.getType();
                // The message is a JSON array of bundles; a parse failure falls into the catch
                // below.
                final ArrayList<GaldanoBundle> list = new Gson().fromJson(response.getMessage(), listType);

                boolean hasSubscriptionBundles = hasSubscriptionBundles(list);
                // One store query is made per product type; a list with any type-2 bundle needs
                // two queries, otherwise one.
                final int totalRequests = hasSubscriptionBundles ? 2 : 1;
                BundleLoaderListener bundleLoaderListener = new BundleLoaderListener() {
                    // Both tasks share this one listener, so the counters add up results from both
                    // queries; their onPostExecute calls run on the main thread, one after
                    // another.
                    int success = 0;
                    int error = 0;
                    @Override
                    public void onSuccess() {
                        this.success++;
                        // Success is reported only once every query has succeeded, so with two
                        // queries the first success alone reports nothing.
                        if (this.success == totalRequests && galdanoBundleListener != null) {
                            galdanoBundleListener.onSuccess(list);
                        } else if (this.success + this.error == totalRequests && galdanoBundleListener != null) {
                            galdanoBundleListener.onError(mContext.getString(R.string.error_iab_get_bundles));
                        }
                    }
                    @Override
                    public void onError() {
                        this.error++;
                        // With two queries, a success followed by an error gives 1 + 1 = 2, so a
                        // single failure fails the whole load.
                        if (this.success + this.error == totalRequests && galdanoBundleListener != null) {
                            galdanoBundleListener.onError(mContext.getString(R.string.error_iab_get_bundles));
                        }
                    }
                };

                (new GetGooglePlayBundles(mContext, getInstance().mService, GOOGLE_PRODUCT_TYPE_ITEM, list, bundleLoaderListener)).execute();
                // Both tasks receive the same list and query every product id in it; each fills in
                // details only for ids the store returns for its type.
                if (hasSubscriptionBundles) {
                    (new GetGooglePlayBundles(mContext, getInstance().mService, GOOGLE_PRODUCT_TYPE_SUBSCRIPTION, list, bundleLoaderListener)).execute();
                }

            } catch (Exception e) {
                // On a parse failure the server message is reported if it is non-empty, otherwise
                // the generic bundle error.
                String error = !response.getMessage().isEmpty() ? response.getMessage() : mContext.getString(R.string.error_iab_get_bundles);
                CLog.e("Axeso5", error);
                if (galdanoBundleListener != null) {
                    galdanoBundleListener.onError(error);
                }
            }

        } else {
            // A null response falls back to the generic message; a non-null but rejected one
            // reports its own message.
            String error = response != null ? response.getMessage() : mContext.getString(R.string.error_iab_get_bundles);
            CLog.e("Axeso5", error);
            if (galdanoBundleListener != null) {
                galdanoBundleListener.onError(error);
            }
        }
    }



    /**
     * 此方法获取 Galdano 服务器对 Google Play 捆绑包购买请求的响应的详细信息，
     * 其中包括生成的事务。
     * 该操作完成后，它会触发相应的 {@link OnPurchaseListener}，以更新用户余额并向用户告知。
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(PurchasedBundleWithGooglePlayResponse response) {
        CLog.i("Axeso5", "onEvent callback received: PurchasedBundleWithGooglePlayResponse");

        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Purchased bundle using Google Play response: " + response.getMessage());

            // Credits come from the galdanoBundle field, that is, from the bundle of the latest
            // purchase call, and are added before the transaction is parsed.
            SessionManager.updateUserBalance(galdanoBundle.getCredits());
            Transaction transaction = new Gson().fromJson(response.getMessage(), Transaction.class);

            if (googlePurchaseItemListener != null) {
                googlePurchaseItemListener.onSuccess(galdanoBundle, transaction);
                // The backup is removed only after the listener has been told; without a listener
                // it stays stored for a later resend.
                PurchaseBackup.removePurchaseBackup(mContext);
                // Marks the user as premium after any successful purchase.
                PrefsUtil.saveBool(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_IS_PREMIUM_USER", true);
            }

        } else if (response != null && (response.getStatus() == RequestManager.RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_1 ||
                response.getStatus() == RequestManager.RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_2 ||
                response.getStatus() == RequestManager.RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_3 ||
                response.getStatus() == RequestManager.RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_4 ||
                response.getStatus() == RequestManager.RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_5 ||
                response.getStatus() == RequestManager.RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_6 ||
                response.getStatus() == RequestManager.RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_7 ||
                response.getStatus() == RequestManager.RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_8 ||
                response.getStatus() == RequestManager.RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_9)) {

            // These statuses mean a retry cannot succeed, so the backup is dropped and will not be
            // resent.
            PurchaseBackup.removePurchaseBackup(mContext);
            CLog.e("Axeso5", "Payment failed for a known reason (" + response.getStatus() + ") and it will not be retried");

            if (googlePurchaseItemListener != null) {
                String error = response.getMessage() != null ? response.getMessage() : "";
                googlePurchaseItemListener.onError(error);
            }

        } else {
            // Any other failure keeps the backup, so sendPendingTransaction can retry it later.
            String error = response != null ? response.getMessage() : "";
            CLog.e("Axeso5", error);
            if (googlePurchaseItemListener != null) {
                googlePurchaseItemListener.onError(error);
            }
        }
    }


    /**
     * 此方法获取 Galdano 服务器对待处理事务的请求的响应详细信息，其中包括生成的事务。
     * 该操作完成后，它会触发相应的 {@link OnPurchaseListener}，以通知用户。
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(PendingGooglePlayTransactionResponse response) {
        CLog.i("Axeso5", "onEvent callback received: PendingGooglePlayTransactionResponse");

        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Pending Google Play transaction response: " + response.getMessage());

            Transaction transaction = new Gson().fromJson(response.getMessage(), Transaction.class);

            if (pendingTransactionListener != null) {
                // The bundle comes from the stored backup, not from the galdanoBundle field; null
                // is passed when no backup is stored.
                PurchaseBackup purchaseBackup = PurchaseBackup.getPurchaseBackup(mContext);
                GaldanoBundle bundle = purchaseBackup != null ? purchaseBackup.getGaldanoBundle() : null;

                pendingTransactionListener.onSuccess(bundle, transaction);
                PurchaseBackup.removePurchaseBackup(mContext);
                PrefsUtil.saveBool(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_IS_PREMIUM_USER", true);
            }

        } else {
            String error;
            // A non-empty server message is inserted into the formatted error string; otherwise
            // the format is used without an argument.
            if (response != null && !response.getMessage().isEmpty()) {
                error = mContext.getString(R.string.bundles_purchase_dialog_error_pending_transaction_failed, response.getMessage());
            } else {
                error = mContext.getString(R.string.bundles_purchase_dialog_error_pending_transaction_failed);
            }
            pendingTransactionListener.onError(error);
        }
    }


    /**
     * 此方法获取 Galdano 服务器对使用 aXcash [Galdano] 余额购买捆绑包的请求的响应详细信息，
     * 其中包括生成的事务。
     * 该操作完成后，它会触发相应的 {@link OnPurchaseListener}，以更新用户余额并通知用户。
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(PurchasedBundleWithAxcResponse response) {
        CLog.i("Axeso5", "onEvent callback received: PurchasedBundleWithAxcResponse");

        if (BaseResponse.isOkAndWellFormed(response)) {
            CLog.i("Axeso5", "Purchased bundle using aXcash response: " + response.getMessage());

            SessionManager.updateUserBalance(galdanoBundle.getCredits());
            Transaction transaction = new Gson().fromJson(response.getMessage(), Transaction.class);

            if (axBalancePurchaseItemListener != null) {
                axBalancePurchaseItemListener.onSuccess(galdanoBundle, transaction);
                PrefsUtil.saveBool(mContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_IS_PREMIUM_USER", true);
            }

        } else {
            String error = response != null ? response.getMessage() : "";
            CLog.e("Axeso5", error);
            if (axBalancePurchaseItemListener != null) {
                axBalancePurchaseItemListener.onError(error);
            }
        }
        // Cleared after both success and error, so a later reply with no new purchase reaches no
        // listener.
        axBalancePurchaseItemListener = null;
    }
    //endregion

    /** 此 Async Task 通过 Google Play 结算服务获取先前购买的捆绑包列表。 */
    static class GetPurchasedItems extends AsyncTask<Void, Void, Bundle> {
        private Context mContext;
        private IInAppBillingService mService;
        private IabPurchasedItemsListener mListener;

        GetPurchasedItems(Context context, IInAppBillingService service, IabPurchasedItemsListener listener) {
            mContext = context;
            mService = service;
            mListener = listener;
        }

        @Override
        protected Bundle doInBackground(Void... params) {
            try {
                // The one-time product type and a null string are passed; an exception yields
                // null, which onPostExecute reports as an error.
                return mService.a(3, mContext.getPackageName(), "inapp", (String) null);

            } catch (Exception e) {
                CLog.e("Axeso5", e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bundle response) {
            // A missing purchase list with code 0 gives an empty result rather than an error.
            if (response != null && response.getInt("RESPONSE_CODE") == 0) {
                ArrayList<String> purchaseDataList = response.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<IabBundle> bundles = new ArrayList<>();
                if (purchaseDataList != null) {
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData = purchaseDataList.get(i);
                        // Each entry is a JSON string parsed with the Gson instance shared on
                        // IabBundle.
                        IabBundle bundle = IabBundle.gson.fromJson(purchaseData, IabBundle.class);
                        bundles.add(bundle);
                    }
                }

                if (mListener != null) {
                    mListener.onSuccess(bundles);
                }

            } else {
                if (mListener != null) {
                    mListener.onError(mContext.getString(R.string.error_iab_get_purchased_items));
                }
            }
        }
    }

    /** 这个 Async Task 通过 Google Play 结算服务消耗项目。 */
    static class ConsumeItemTask extends AsyncTask<Void, Void, Integer> {
        private Context mContext;
        private IInAppBillingService mService;
        private String mPurchaseToken;
        private IabConsumeItemListener mListener;

        ConsumeItemTask(Context context, IInAppBillingService service, String purchaseToken,
                               IabConsumeItemListener listener) {
            mContext = context;
            mService = service;
            mPurchaseToken = purchaseToken;
            mListener = listener;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // The Integer result is a response code, and onPostExecute treats only 0 as
                // success; an exception returns null, which counts as failure.
                return mService.b(3, mContext.getPackageName(), mPurchaseToken);

            } catch (Exception e) {
                CLog.e("Axeso5", e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer response) {
            if (response != null && response == 0) {
                if (mListener != null) {
                    mListener.onSuccess();
                }

            } else {
                if (mListener != null) {
                    mListener.onError(mContext.getString(R.string.error_iab_consuming_item));
                }
            }
        }
    }

    /** 此 Async Task 通过 Google Play 结算服务获取所提供捆绑包的详细信息。 */
    static class GetGooglePlayBundles extends AsyncTask<Void, Void, Bundle> {

        private Context mContext;
        private IInAppBillingService mService;
        private String mProductType;
        private ArrayList<GaldanoBundle> mGaldanoBundles;
        private BundleLoaderListener mBundleLoaderListener;


        GetGooglePlayBundles(Context context, IInAppBillingService service, String productType,
                                    ArrayList<GaldanoBundle> galdanoBundles, BundleLoaderListener bundleLoaderListener) {
            mContext = context;
            mService = service;
            mProductType = productType;
            mGaldanoBundles = galdanoBundles;
            mBundleLoaderListener = bundleLoaderListener;
        }

        @Override
        protected Bundle doInBackground(Void... params) {
            try {
                ArrayList<String> skus = new ArrayList<>();
                // Every bundle's id is sent whatever its product type, so each query asks for the
                // whole list.
                for (GaldanoBundle galdanoBundle : mGaldanoBundles) {
                    skus.add(galdanoBundle.getProductId());
                }
                Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST", skus);

                return mService.a(3, mContext.getPackageName(), mProductType, querySkus);

            } catch (Exception e) {
                CLog.e("Axeso5", e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bundle response) {
            if (response != null && response.getInt("RESPONSE_CODE") == 0) {
                Type listType = new TypeToken<List<SkuBundle>>(){}.getType();
                // The DETAILS_LIST value is converted with toString and then parsed as a JSON
                // array of SkuBundle.
                ArrayList<SkuBundle> list = new Gson().fromJson(response.get("DETAILS_LIST").toString(), listType);
                CLog.i("Axeso5", "Found items: " + list.size());

                // 根据id将捆绑详细信息添加到Xplay捆绑
                for (GaldanoBundle galdanoBundle : mGaldanoBundles) {
                    // Each bundle takes details from the first SkuBundle with the same id; a
                    // bundle with no match keeps its previous fields.
                    for (SkuBundle skuBundle : list) {
                        if (galdanoBundle.getProductId().equals(skuBundle.getProductId())) {
                            galdanoBundle.setTitle(skuBundle.getTitle());
                            galdanoBundle.setDescription(skuBundle.getDescription());
                            // Micro-units are divided by one million, so 4990000 becomes 4.99.
                            galdanoBundle.setPrice(skuBundle.getPriceAmountMicros() / 1000000F);
                            galdanoBundle.setCurrency(skuBundle.getPriceCurrencyCode());
                            break;
                        }
                    }
                }

                // Success is reported even when the store returned no matching items.
                if (mBundleLoaderListener != null) {
                    mBundleLoaderListener.onSuccess();
                }

            } else {
                if (mBundleLoaderListener != null) {
                    mBundleLoaderListener.onError();
                }
            }
        }
    }
}
