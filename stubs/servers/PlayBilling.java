// Stand-in for the Play store's in-app billing service (IInAppBillingService, API version 3), which
// the app binds to with the action com.android.vending.billing.InAppBillingService.BIND in the
// package com.android.vending, and for the store's buy screen that its buy intent opens. It sells the
// products of its catalogue (seeded like the platform's bundles: credits_100, credits_550,
// credits_1200) and keeps the purchases owned until they are consumed. The buy screen answers unpaid
// (the buyer cancels) unless setPaid(true), a test's own call, has the buyer pay: then the purchase
// is owned and its data (order id, token, the app's developer payload) goes back to the app. The
// host hands finishPurchase's answer to the activity that started the buy intent.
package servers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PlayBilling extends IInAppBillingService.Stub {

    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND", PACKAGE = "com.android.vending";
    static final int OK = 0, ITEM_UNAVAILABLE = 4, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

    private final Context context;
    private final Map<String, JsonObject> products = new LinkedHashMap<String, JsonObject>(); // sku -> SKU details
    private final Map<String, JsonObject> owned = new LinkedHashMap<String, JsonObject>();    // purchase token -> purchase data
    private JsonObject buying; // the buy screen's purchase while it shows
    private boolean paid;
    private int nextOrder = 1;

    public PlayBilling(Context context) {
        this.context = context;
        product("credits_100", "100 Cash", "A pouch of 100 cash", 990000L);
        product("credits_550", "550 Cash", "A chest of 550 cash", 4990000L);
        product("credits_1200", "1200 Cash", "A vault of 1200 cash", 9990000L);
    }

    /** Whether the buyer pays on the buy screen (a test's own call); unpaid by default. */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** isBillingSupported */
    @Override
    public int a(int apiVersion, String packageName, String type) {
        return OK;
    }

    /** getSkuDetails: the details of the catalogue's products among ITEM_ID_LIST. */
    @Override
    public synchronized Bundle a(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (type.equals("inapp") && products.containsKey(sku)) {
                details.add(products.get(sku).toString());
            }
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", OK);
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    /** getBuyIntent: the buy screen for the product, unless it is unknown or owned still. */
    @Override
    public synchronized Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle b = new Bundle();
        if (!products.containsKey(sku)) {
            b.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
            return b;
        }
        for (JsonObject p : owned.values()) {
            if (p.get("productId").getAsString().equals(sku)) {
                b.putInt("RESPONSE_CODE", ITEM_ALREADY_OWNED);
                return b;
            }
        }
        buying = new JsonObject();
        buying.addProperty("packageName", packageName);
        buying.addProperty("productId", sku);
        buying.addProperty("developerPayload", developerPayload);
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage(PACKAGE).putExtra("sku", sku);
        b.putInt("RESPONSE_CODE", OK);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return b;
    }

    /** getPurchases: the owned purchases (not consumed yet). */
    @Override
    public synchronized Bundle a(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
        for (JsonObject p : owned.values()) {
            skus.add(p.get("productId").getAsString());
            data.add(p.toString());
            signatures.add("");
        }
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", OK);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    /** consumePurchase */
    @Override
    public synchronized int b(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
    }

    /**
     * The buy screen closes: the result data for the activity, with the purchase now owned when
     * the buyer paid; null when the buyer cancelled (or no buy screen shows).
     */
    public synchronized Intent finishPurchase() {
        JsonObject purchase = buying;
        buying = null;
        if (purchase == null || !paid) {
            return null;
        }
        purchase.addProperty("orderId", String.format("GPA.%04d-%04d", nextOrder / 10000, nextOrder % 10000));
        nextOrder++;
        purchase.addProperty("purchaseTime", System.currentTimeMillis());
        purchase.addProperty("purchaseState", 0);
        purchase.addProperty("purchaseToken", UUID.randomUUID().toString());
        owned.put(purchase.get("purchaseToken").getAsString(), purchase);
        return new Intent().putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", purchase.toString())
                .putExtra("INAPP_DATA_SIGNATURE", "");
    }

    private void product(String sku, String title, String description, long priceMicros) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", sku);
        o.addProperty("type", "inapp");
        o.addProperty("title", title);
        o.addProperty("description", description);
        o.addProperty("price", String.format("$%.2f", priceMicros / 1000000.0));
        o.addProperty("price_amount_micros", priceMicros);
        o.addProperty("price_currency_code", "USD");
        products.put(sku, o);
    }
}
