/*
 * Feeds three server answers for one store purchase straight into IabManager.onEventMainThread. It
 * checks what reaches the purchase listener and what remains of the stored PurchaseBackup. The
 * manager's galdanoBundle and googlePurchaseItemListener fields are set directly, standing for a
 * purchase already in flight. The backup is saved the way a consumed purchase leaves it.
 */
package com.galdano.sdk.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.galdano.sdk.interfaces.OnPurchaseListener;
import com.galdano.sdk.models.GaldanoBundle;
import com.galdano.sdk.models.IabBundle;
import com.galdano.sdk.models.PurchaseBackup;
import com.galdano.sdk.models.Transaction;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.PurchasedBundleWithGooglePlayResponse;
import com.galdano.sdk.utils.PrefsUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A consumed store purchase stays backed up until the server settles it: a confirmation or a
 * known final refusal drops the backup, any other failure keeps it for a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class IabManagerTest {

    @Test
    public void purchaseBackupIsDroppedOnlyWhenTheServerSettlesIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Both singletons are cleared and rebuilt on the Robolectric application, so state from
        // another test does not carry over.
        SessionManager.instance = null;
        SessionManager.createInstance(context);
        IabManager.instance = null;
        IabManager.createInstance(context);
        IabManager manager = IabManager.getInstance();

        Gson gson = new Gson();
        // Built from JSON with Gson, so only the fields named here are set.
        GaldanoBundle bundle = gson.fromJson("{\"productId\":\"credits_100\",\"credits\":100}", GaldanoBundle.class);
        IabBundle purchase = gson.fromJson("{\"productId\":\"credits_100\",\"purchaseToken\":\"pt\",\"orderId\":\"o1\"}", IabBundle.class);
        final List<String> outcomes = new ArrayList<String>();
        final List<GaldanoBundle> bought = new ArrayList<GaldanoBundle>();
        manager.galdanoBundle = bundle;
        // Records each callback as a string in call order, so outcomes.get(n) answers the n-th
        // server reply.
        manager.googlePurchaseItemListener = new OnPurchaseListener() {
            @Override
            public void onSuccess(GaldanoBundle b, Transaction transaction) {
                bought.add(b);
                outcomes.add("success");
            }

            @Override
            public void onCancel() {
                outcomes.add("cancel");
            }

            @Override
            public void onError(String message) {
                outcomes.add("error:" + message);
            }
        };
        PurchaseBackup.savePurchaseBackup(context, new PurchaseBackup(purchase, bundle));

        // Status 500 is not among the final refusals. The listener gets its message as an error,
        // and the backup, with token pt and product credits_100, is left for a retry.
        manager.onEventMainThread(new PurchasedBundleWithGooglePlayResponse(new BaseResponse(500, "server down")));
        assertEquals("error:server down", outcomes.get(0));
        PurchaseBackup kept = PurchaseBackup.getPurchaseBackup(context);
        assertNotNull(kept);
        assertEquals("pt", kept.getIabBundle().getPurchaseToken());
        assertEquals("credits_100", kept.getGaldanoBundle().getProductId());

        // RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_1 also reports an error, but this time the
        // backup is removed.
        manager.onEventMainThread(new PurchasedBundleWithGooglePlayResponse(
                new BaseResponse(RequestManager.RESPONSE_PAYMENT_FAILED_NO_NEED_TO_RETRY_1, "refused")));
        assertEquals("error:refused", outcomes.get(1));
        assertNull(PurchaseBackup.getPurchaseBackup(context));

        // Saved again because the refusal above deleted it.
        PurchaseBackup.savePurchaseBackup(context, new PurchaseBackup(purchase, bundle));
        // On RESPONSE_OK the listener gets the very bundle object held in galdanoBundle. The
        // backup is removed and the premium flag is written to the PREFS_GALDANO preferences.
        manager.onEventMainThread(new PurchasedBundleWithGooglePlayResponse(
                new BaseResponse(RequestManager.RESPONSE_OK, "{\"transactionId\":\"t1\"}")));
        assertEquals("success", outcomes.get(2));
        assertSame(bundle, bought.get(0));
        assertNull(PurchaseBackup.getPurchaseBackup(context));
        assertEquals(true, PrefsUtil.readBool(context, "PREFS_GALDANO", "com.galdano.sdk.PREFS_IS_PREMIUM_USER", false));
    }
}
